// Stand-in for AndEngine's SoundManager: opaque.
package org.andengine.audio.sound;

public class SoundManager {
}
