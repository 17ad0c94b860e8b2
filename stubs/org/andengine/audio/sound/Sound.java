// Stand-in for AndEngine's Sound: keeps its volume and rate; no sound is made.
package org.andengine.audio.sound;

public class Sound {
	private float mVolume = 1;
	private float mRate = 1;

	public void setVolume(final float pVolume) { this.mVolume = pVolume; }
	public void setRate(final float pRate) { this.mRate = pRate; }
	public void play() { }
}
