/*
 * Owns the one background Music instance and its pause, resume and release across the app
 * lifecycle. initMusic() sets defaults during startup, and playTrack() creates and starts a
 * looping track. pauseMusic(), resumeMusic() and disposeMusic() act only when a track exists.
 * Playback starts only when OptionsStore.musicOn is above zero.
 */
package com.galtevik.idleninjaprime.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.galtevik.idleninjaprime.ui.OptionsStore;

public class MusicPlayer {

	public static Music music;
	public static Transition transition;
	public static float musicVolume;
	public static String lastTrackName;
	public static String currentTrack;
	public static Music.OnCompletionListener onFinish;
	
	public enum Transition {
		in,
		out,
		none,
		outTransition,
		longIn,
		outFast
	}
	
	public static void initMusic(){
		onFinish = new Music.OnCompletionListener() {
			@Override
			public void onCompletion(Music music) {
			}
		};
        transition = Transition.none;
        currentTrack = "";
        lastTrackName = "";
        musicVolume = 0;
	}
	
	public static void disposeMusic(){
		// Nulling music and clearing currentTrack lets playTrack() build a fresh instance later.
		if (music != null){
			music.stop();
			music.dispose();
			music = null;
			currentTrack = "";
		}
	}
	
	public static void pauseMusic(){
		if (music != null && music.isPlaying()){
			music.pause();
        }
	}
	
	public static void resumeMusic(){
		// Only a stopped track is resumed, and only if music is enabled; with music off, it stays
		// paused.
		if (music != null && !music.isPlaying()){
			if (OptionsStore.musicOn>0){
				music.play();
			}
		}
	}
	
	public static void noOp(){}
	
	public static void playTrack(){
		// Nothing happens while a track is playing. A paused or stopped one is disposed and
		// replaced, so a paused track restarts from the beginning.
		if (music == null || !music.isPlaying()){
			if (music != null) music.dispose();
			music = Gdx.audio.newMusic(Gdx.files.internal("music/Cybernetic Assault.mp3"));
			music.setLooping(true);
			music.setOnCompletionListener(onFinish);
			music.setVolume(1f);
			if (OptionsStore.musicOn>0){
				music.play();
			}
		}
	}
}
