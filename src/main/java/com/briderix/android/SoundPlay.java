/*
 * Wraps a SoundPool so sound effects can be played by a caller-chosen ID. initSounds must run
 * first: it creates the pool and the ID map and records the current music-stream volume. loadSfx
 * maps each ID to a pool sound, and play looks it up, using the recorded volume for both channels.
 * pause, resume and release pass straight through to the pool.
 */
package com.briderix.android;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Used to play sound effects.
 */
public class SoundPlay {
    /**
     * soundPool类的一个实例
     */
    private SoundPool soundPool;

    /**
     * HashMap存储Key（自定义ID）， Value（soundID）
     */
    private HashMap<Integer, Integer> soundPoolMap;

    /**
     * 播放音量
     */
    int streamVolume;


    public void initSounds(Context context){
        soundPool = new SoundPool( 25, AudioManager.STREAM_MUSIC,100);//这里为最多同时播放的流数为25条 后面给的是流类型和质量

        //初始化HashMap
        soundPoolMap = new HashMap<Integer, Integer>();

        //获取媒体音量
        streamVolume = ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 加载特效
     */
    public void loadSfx(Context context, int raw, int ID){

        // SoundPool.load returns its sound ID at once but decodes in the background, so playing
        // straight after loading may be silent. Reusing an ID replaces the earlier mapping.
        soundPoolMap.put(ID, soundPool.load(context, raw, 1));

    }
    /**
     * 播放特效
     */
    public void play(int ID, int loop){
        // An ID that was never loaded makes get return null, and unboxing it throws
        // NullPointerException. A loop of 0 plays once and -1 loops forever. Priority is 1 and the
        // rate is normal (1f).
        soundPool.play(soundPoolMap.get(ID), streamVolume, streamVolume, 1, loop, 1f);
    }

    /**
     * 暂停播放
     */
    public void pause(){
        soundPool.autoPause();
    }

    /**
     * 释放内存
     */
    public void release(){
        soundPool.release();
    }

    /**
     * 继续播放
     */
    public void resume(){
        soundPool.autoResume();
    }


}
