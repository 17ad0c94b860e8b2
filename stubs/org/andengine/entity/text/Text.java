// Stand-in for AndEngine's Text: a string with a glyph capacity, sized from its font (0.6 x line height a character).
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final IFont mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	/** Only non-whitespace glyphs take up capacity; more than the capacity throws. */
	public void setText(final CharSequence pText) {
		int glyphs = 0;
		for (int i = 0; i < pText.length(); i++) {
			if (!Character.isWhitespace(pText.charAt(i))) {
				glyphs++;
			}
		}
		if (glyphs > this.mCharactersMaximum) {
			// AndEngine throws its own OutOfCharactersException here; this stub throws
			// IllegalStateException and only puts that name in the message.
			throw new IllegalStateException("OutOfCharactersException: text '" + pText + "' needs " + glyphs + " characters, the capacity is " + this.mCharactersMaximum);
		}
		this.mText = pText;
		int longestLine = 0;
		final String[] lines = pText.toString().split("\n", -1);
		for (final String line : lines) {
			longestLine = Math.max(longestLine, line.length());
		}
		// AndEngine measures each glyph's advance in the font; this stub estimates 0.6 line
		// heights for every character.
		this.mWidth = longestLine * this.mFont.getLineHeight() * 0.6f;
		this.mHeight = lines.length * this.mFont.getLineHeight();
	}
}
