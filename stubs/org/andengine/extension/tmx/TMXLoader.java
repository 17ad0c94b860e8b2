// Stand-in for AndEngine's TMX extension: reads a TMX map's XML from the assets (map size, layers, object groups, properties).
package org.andengine.extension.tmx;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import android.content.res.AssetManager;

/**
 * Reads only map and layer sizes, object groups, objects and their properties, whereas AndEngine's
 * loader also loads tilesets and their textures, tile data, and map and layer properties.
 */
public class TMXLoader {
	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	/**
	 * The texture and vertex buffer managers are only stored here, whereas AndEngine's loader uses
	 * them to build tileset textures and layer geometry.
	 */
	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try {
			final InputStream in = this.mAssetManager.open(pAssetPath);
			try {
				return load(in);
			} finally {
				in.close();
			}
		} catch (final TMXLoadException e) {
			throw e;
		} catch (final Exception e) {
			throw new TMXLoadException("Could not load TMX asset: " + pAssetPath, e);
		}
	}

	private static TMXTiledMap load(final InputStream pInputStream) throws Exception {
		final Element map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pInputStream).getDocumentElement();
		if (!"map".equals(map.getTagName())) {
			throw new TMXLoadException("Not a TMX map: <" + map.getTagName() + ">", null);
		}
		final int tileWidth = intAttribute(map, "tilewidth");
		final int tileHeight = intAttribute(map, "tileheight");
		final TMXTiledMap tmxTiledMap = new TMXTiledMap(intAttribute(map, "width") * tileWidth, intAttribute(map, "height") * tileHeight);

		for (Node node = map.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element)) {
				continue;
			}
			final Element element = (Element) node;
			if ("layer".equals(element.getTagName())) {
				// Each layer gets only its size: its tile data is not read, whereas AndEngine
				// decodes it into tiles.
				tmxTiledMap.addTMXLayer(new TMXLayer(intAttribute(element, "width") * tileWidth, intAttribute(element, "height") * tileHeight));
			} else if ("objectgroup".equals(element.getTagName())) {
				tmxTiledMap.getTMXObjectGroups().add(readObjectGroup(element));
			}
		}
		return tmxTiledMap;
	}

	private static TMXObjectGroup readObjectGroup(final Element pObjectGroup) {
		final TMXObjectGroup tmxObjectGroup = new TMXObjectGroup();
		for (Node node = pObjectGroup.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element)) {
				continue;
			}
			final Element element = (Element) node;
			if ("properties".equals(element.getTagName())) {
				for (final Element property : properties(element)) {
					tmxObjectGroup.getTMXObjectGroupProperties().add(new TMXObjectGroupProperty(property.getAttribute("name"), value(property)));
				}
			} else if ("object".equals(element.getTagName())) {
				final TMXObject tmxObject = new TMXObject(intAttribute(element, "x"), intAttribute(element, "y"), intAttribute(element, "width"), intAttribute(element, "height"));
				for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child instanceof Element && "properties".equals(((Element) child).getTagName())) {
						for (final Element property : properties((Element) child)) {
							tmxObject.getTMXObjectProperties().add(new TMXObjectProperty(property.getAttribute("name"), value(property)));
						}
					}
				}
				tmxObjectGroup.getTMXObjects().add(tmxObject);
			}
		}
		return tmxObjectGroup;
	}

	/** The <property> children of a <properties> element, in file order. */
	private static ArrayList<Element> properties(final Element pProperties) {
		final ArrayList<Element> result = new ArrayList<Element>();
		for (Node node = pProperties.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && "property".equals(((Element) node).getTagName())) {
				result.add((Element) node);
			}
		}
		return result;
	}

	/** The value attribute, or the element's text for a multi-line value. */
	private static String value(final Element pProperty) {
		return pProperty.hasAttribute("value") ? pProperty.getAttribute("value") : pProperty.getTextContent();
	}

	/** 0 when absent; a fractional value (newer Tiled writes some) is cut to an int. */
	private static int intAttribute(final Element pElement, final String pName) {
		final String value = pElement.getAttribute(pName);
		return value.length() == 0 ? 0 : (int) Float.parseFloat(value);
	}
}
