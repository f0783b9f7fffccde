/*
 * Shows a sampled subset of result lines in a ResultArea. All lines up to firstX are shown, after
 * that only every sampleRate-th line, and killLine(1) is called whenever the sampled count exceeds
 * the limit.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import javax.swing.SwingUtilities;

public class SampledResultAreaWorker extends ResultAreaWorker {
    private ResultArea ra;
    private int currentLines;
    
    private int firstX;
    private int sampleRate;
    private int limit;
    private int shownLines;

    public void addLine(final String line) {
	// the area is changed on the event thread, in the order of the lines
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		// currentLines starts at 0, so with firstX 2 and rate 5 the lines numbered 0, 1, 2, 5 and
		// 10 are shown, and only 5 and 10 count toward the limit.
		if (currentLines <= firstX) {
		    ra.append(line + '\n');
		} else if ((currentLines) % sampleRate == 0) {
		    ra.append(line + '\n');
		    shownLines++;
		}
		currentLines++;

		while (shownLines > limit) {
		    ra.killLine(1);
		    shownLines--;
		}
	    }
	});
    }

    public void complete() {}
    public void cancel() {}

    public SampledResultAreaWorker(ResultArea ra, int first, int rate, int limit) {
	this.ra = ra;
	currentLines = 0;

	this.firstX = first;
	this.sampleRate = rate;

	shownLines = 0;

	this.limit = limit;
    }
}
