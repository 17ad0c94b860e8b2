// Stand-in for AndEngine's ConfigChooserOptions: keeps the multisampling wish.
package org.andengine.engine.options;

public class ConfigChooserOptions {
	private boolean mRequestedMultiSampling;

	public void setRequestedMultiSampling(final boolean pRequestedMultiSampling) { this.mRequestedMultiSampling = pRequestedMultiSampling; }
}
