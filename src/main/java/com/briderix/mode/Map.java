package com.briderix.mode;

/**
 * Level data filled in by XMLHandler.
 */
public  class Map {
	// 地图运行模式，隐藏或显示
		public int  mode = 0;
		// 地图x方向方格数
	    public int  xCount = 0;
		// 地图y方向方格数
		public int  yCount = 0;
		// 地图的游戏时间
		public int  totalTime = 0;
		// 地图内的元素类型
		public int  fruitType = 0;
		// 游戏得分
		public int  playPoint = 0;
		// 预期得分
		public int  expectScore = 0;		
		// 地图本身 0表示空位，1表示占用
		public int[][] maps = null;
}
