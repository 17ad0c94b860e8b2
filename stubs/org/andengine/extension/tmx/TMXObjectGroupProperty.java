// Stand-in for AndEngine's TMX extension: a property of an object group.
package org.andengine.extension.tmx;

public class TMXObjectGroupProperty extends TMXProperty {
	TMXObjectGroupProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
