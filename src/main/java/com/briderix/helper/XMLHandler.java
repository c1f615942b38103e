/*
 * Builds one Map from a level XML file through SAX callbacks. startElement clears textBuffer and
 * records in tag which known element is open, and characters appends that element's text.
 * endElement then turns the text into a Map field and resets tag to 0, so closing parent elements
 * are ignored. Element order matters: maxpoint must come first because it allocates the grid, and
 * mode must come before point because point flips cells that mode preset.
 */
package com.briderix.helper;

import com.briderix.mode.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler {
	static final String TAG_MAXPOINT = "maxpoint";
	static final String TAG_TOTALTIME = "totaltime";
	static final String TAG_FRUITTYPE = "fruittype";
	static final String TAG_PLAYPOINT = "playpoint";
	static final String TAG_MODE = "mode";
	static final String TAG_POINT = "point";
	static final String TAG_EXPECTSCORE = "expectscore";
	/**
	 * Internal codes for the open element; 0 marks an element whose text is ignored.
	 */
	static final int MAXPOINT = 1;
	static final int MODE = 2;
	static final int POINT = 3;
	static final int TOTALTIME = 4;
	static final int PLAYPOINT = 5;
	static final int FRUITTYPE = 6;
	static final int EXPECTSCORE= 7;
	static final int MODE_HIDDEN = 0;
	static final int MODE_VISIBLE = 1;

	int[][] maps = null;
	int tag;
	int mode=MODE_HIDDEN;
	int xCount=0;		
	int yCount=0;
	Map map;	

	
	StringBuilder textBuffer;
	
	/**
	 * Set only by endDocument, so getMap can tell a complete parse from an aborted one.
	 */
	boolean isDone=false;
	
	@Override
	public void startDocument() throws SAXException {
		map = new Map();
		isDone=false;
		textBuffer = new StringBuilder();
	}

	@Override
	public void endDocument() throws SAXException {
		isDone = true;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		textBuffer.setLength(0);
		if (localName.equals(TAG_MAXPOINT)) {
			tag = MAXPOINT;
		}else
		if (localName.equals(TAG_TOTALTIME)) {
			tag = TOTALTIME;
		}else 
		if (localName.equals(TAG_FRUITTYPE)) {
			tag = FRUITTYPE;
		}else
		if (localName.equals(TAG_PLAYPOINT)) {
			tag = PLAYPOINT;
		} else if (localName.equals(TAG_MODE)) {
			tag = MODE;
		} else if (localName.equals(TAG_POINT)) {
			tag = POINT;
		}else	if (localName.equals(TAG_EXPECTSCORE)) {
			tag = EXPECTSCORE;
		} else {
			tag = 0;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		String tmpString  = textBuffer.toString();
		String[] points ;
		int x, y;
		switch (tag) {
		case MAXPOINT:
			points = tmpString.split(",");
			x = Integer.valueOf(points[0]);
			y = Integer.valueOf(points[1]);
			// The grid gets one extra cell on each side, e.g. maxpoint 6,8 gives an 8 by 10 array.
			map.xCount = x + 2;//设置map长宽
			map.yCount = y + 2;
			map.maps =  new int[map.xCount][map.yCount]; // 初始化
			tag = 0;
			break;
		case MODE:
			if ("visible".equals(tmpString))
				map.mode = MODE_VISIBLE;
			else
				map.mode = MODE_HIDDEN;	
			// Visible mode presets every cell to empty (0), hidden mode presets every cell to
			// occupied (1).
			for (int i = 0; i < map.maps.length; i++)
				for (int j = 0; j < map.maps[i].length; j++) {
					if (map.mode == MODE_VISIBLE)
						map.maps[i][j] = 0;
					else
						map.maps[i][j] = 1;
				}// 根据模式预设地图
			tag = 0;
			break;
		case POINT:
			String[] point = tmpString.split(",");
			
            x = Integer.valueOf(point[0]);
			y = Integer.valueOf(point[1]);
			// Each point stores the opposite of the preset, so listed cells are the occupied ones
			// in visible mode and the empty ones in hidden mode; coordinates are array indices
			// that include the border.
			if (map.mode == MODE_HIDDEN)
				map.maps[x][y] = 0;
			else
				map.maps[x][y] = 1;
			tag = 0;
			break;
		case TOTALTIME:
			// The text goes to Integer.valueOf untrimmed, so the element must hold only digits
			// with no surrounding whitespace.
			map.totalTime  = Integer.valueOf(textBuffer.toString());
			tag = 0;
			break;
		case PLAYPOINT:
			map.playPoint = Integer.valueOf(textBuffer.toString());
			tag = 0;
			break;
		case FRUITTYPE:
			map.fruitType  = Integer.valueOf(textBuffer.toString());
			tag = 0;
			break;	
		case EXPECTSCORE:
			map.expectScore = Integer.valueOf(textBuffer.toString());
			tag = 0;
			break;	
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		textBuffer.append(ch, start, length);
	}
	
	@Override
	public void error(SAXParseException e) throws SAXException {
		super.error(e);
	}
	
	public Map getMap() {
		if (isDone)
			return  map;
		else
			return null;		
	}
}
