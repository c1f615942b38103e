/*
 * Plays an array of bitmaps as frames, starting at startIndex and going back to it after the last
 * slot. The no-argument getter advances one frame per call. The timed getter advances only once
 * accumulated time reaches updateTime. Right after the last frame is returned, currentFrame equals
 * the array length until the next fetch, so callers compare getFrameNum() with getLength() to see
 * that a pass has ended.
 */
package com.briderix.view;

import android.graphics.Bitmap;

public class Animation {
	Bitmap[] bitmaps;
	int currentFrame;
	int startIndex;
	
	float stateTime = 0f;
	float updateTime = 0f;
	public Animation(int length,int startIndex){
		this.bitmaps = new Bitmap[length];
		this.startIndex = startIndex;
		currentFrame = this.startIndex;
	}
	public Animation(Bitmap[] bitmaps,int startIndex){
		this.bitmaps = bitmaps;
		this.startIndex = startIndex;
		currentFrame = this.startIndex;
	}
	/**
	 * 
	 * @param bitmaps
	 * @param startIndex
	 * @param updateTime 多少秒变换一帧图形
	 */
	public Animation(Bitmap[] bitmaps,int startIndex,float updateTime){
		this.bitmaps = bitmaps;
		this.startIndex = startIndex;
		currentFrame = this.startIndex;
		this.updateTime = updateTime;
	}
	public void setBitmapResource(Bitmap bitmaps,int index){
		if(index >=0 && index <this.bitmaps.length)
			this.bitmaps[index] = bitmaps;
	}
	public Bitmap getCurrentFrame(){
		if(currentFrame >= bitmaps.length){
			currentFrame = startIndex;
		}
		return bitmaps[currentFrame++];
	}
	/**
	 * Example with updateTime 0.1 and calls of 0.06 s: first call holds 0.06 and returns the
	 * current frame without advancing; the second reaches 0.12, returns that frame, advances, and
	 * keeps 0.02.
	 */
	public Bitmap getCurrentFrame(float deltaTime){
		stateTime += deltaTime;
		if(stateTime >= updateTime){
			if(currentFrame >=bitmaps.length){
				currentFrame = startIndex;
			}
			stateTime -= updateTime;
		    return bitmaps[currentFrame++];
		}else{
			if(currentFrame >=bitmaps.length){
				currentFrame = startIndex;
			}
			return bitmaps[currentFrame];
		}
	}
	public int getFrameNum(){
		return currentFrame;
	}
	public int getLength(){
		return this.bitmaps.length;
	}
	/**
	 * Moves back to startIndex but leaves stateTime as it is.
	 */
	public void reset(){
		this.currentFrame = startIndex;
	}
}
