/*
 * Stand-in for com.Ostermiller.Syntax.HighlightedTextPane, which the served
 * ostermiller-syntax jar does not hold: a JTextPane on that jar's
 * HighlightedDocument, with only the members QryTextArea calls.
 */
package com.Ostermiller.Syntax;

import javax.swing.JTextPane;

public class HighlightedTextPane extends JTextPane
{
	protected HighlightedDocument doc;

	public HighlightedTextPane()
	{
		setStyledDocument(doc = new HighlightedDocument());
		setSQL();
	}

	public void setSQL()
	{
		doc.setHighlightStyle(HighlightedDocument.SQL_STYLE);
	}

	public void grayOut()
	{
		doc.setHighlightStyle(HighlightedDocument.GRAYED_OUT_STYLE);
	}

	public void colorAll()
	{
		doc.colorAll();
	}
}
