// Stand-in for AndEngine's AudioOptions: whether music and sounds are needed.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsMusic;
	private boolean mNeedsSound;

	public boolean needsMusic() { return this.mNeedsMusic; }
	public boolean needsSound() { return this.mNeedsSound; }
	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) { this.mNeedsMusic = pNeedsMusic; return this; }
	public AudioOptions setNeedsSound(final boolean pNeedsSound) { this.mNeedsSound = pNeedsSound; return this; }
}
