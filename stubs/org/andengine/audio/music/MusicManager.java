// Stand-in for AndEngine's MusicManager: opaque.
package org.andengine.audio.music;

public class MusicManager {
}
