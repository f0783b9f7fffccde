package edu.jhu.pha.sdss.antriksh.xml;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrameBag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/** A class to read Query SQL Results of type XML. */
public class XMLReader extends BufferedReader {

    /** Thrown when the XML result reports an error. */
    public static class SyntaxException extends Exception {
        /**
         * The message text and the reader it came from are kept for the caller.
         */
        String msg;
        final XMLReader xmlReader;

        public SyntaxException(XMLReader reader, String str) {
            xmlReader = reader;
            msg = str;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class EmptyTableException extends Exception {
        String msg;
        final XMLReader xmlReader;

        public EmptyTableException(XMLReader reader, String str) {
            xmlReader = reader;
            msg = str;
        }

        public String getMsg() {
            return msg;
        }
    }

    private BaseInternalFrameBag bag;

    private static int tot = 0;

    private boolean complete;

    /**
     * Returns if end of XMLTYPE data.
     */
    public boolean complete() {
        return complete;
    }

    /**
     * Wrapper for method readElement(String).
     */
    public String readElement() throws SyntaxException, IOException, EmptyTableException {
        return readElement(null);
    }

    /**
     * Takes the text between the first and last double quote; with no quotes, or only one, the
     * result is empty. Example: <x error_message="bad"/> gives "bad".
     */
    private final String getQuotedErrorMsg(String msg) {
        int i = msg.indexOf('"');
        int j = msg.lastIndexOf('"');
        return new String(msg.toCharArray(), i + 1, Math.max(0, j - i - 1));
    }

    /**
     * The greedy pattern strips everything up to the last Message=" and then a trailing "/>.
     * Example: <Err Message="oops"/> gives "oops".
     */
    private final String getMessageAttribute(String msg) {
        return msg.replaceFirst("<[\\d\\D]*Message=\"", "").replaceFirst("\"/>$", "");
    }

    /**
     * Reads a single XML element from this character stream and returns its
     * text up to and including the closing '>'. Returns null when the end of
     * the stream is reached. Error messages found in the stream are collected
     * in errorMsg and thrown as an exception.
     *
     * @exception IOException if an I/O error occurs.
     */
    public String readElement(String errorMsg) throws SyntaxException, IOException, EmptyTableException {
        StringBuffer sb = new StringBuffer();
        int ch = read();
        // At end of stream null is returned, or the collected message is thrown.
        if (ch == -1) {
            complete = true;
            if (errorMsg != null && errorMsg.indexOf("did not produce any results") != -1)
                throw new EmptyTableException(this, errorMsg);
            if (errorMsg != null)
                throw new SyntaxException(this, errorMsg);
            return null;
        }
        char c = (char) ch;
        // Reads up to and including the next '>'. If the stream ends first, complete is set and
        // the text read so far is still returned, without a second copy of its last character.
        while (c != '>') {
            sb.append(c);
            ch = read();
            if (ch == -1) {
                complete = true;
                break;
            }
            c = (char) ch;
        }

        if (c == '>')
            sb.append(c);

        // tot is static, so the count is shared by every reader and reset by each constructor.
        tot++;
        String line = sb.toString();

        // Only the first four elements are scanned for an error. Once a message is being carried,
        // every element is checked whatever the count.
        if (tot < 5 && errorMsg == null) {
            // Each further error element adds its message on a new line through recursion, so
            // depth grows with each one in a row.
            if (TxtTools.hasError(line))
                return readElement(getMessageAttribute(line));
            if (line.indexOf("error_message") != -1
                    || line.indexOf("Error_Message") != -1
                    || line.indexOf("ERROR_MESSAGE") != -1)
                throw new SyntaxException(this, getQuotedErrorMsg(line));
        } else if (errorMsg != null) {
            if (TxtTools.hasError(line))
                return readElement(errorMsg + '\n' + getMessageAttribute(line));

            // The first element that is not an error ends collection. A "did not produce any
            // results" message becomes EmptyTableException; anything else becomes SyntaxException.
            if (errorMsg.indexOf("did not produce any results") != -1)
                throw new EmptyTableException(this, errorMsg);
            throw new SyntaxException(this, errorMsg);
        }
        return sb.toString(); //We return the text of '<xxxx' marks
    }

    /**
     * Creates an XMLReader on top of the given Reader.
     *
     * @param in	The Reader object used to create this XMLReader
     * @param bag	The frame bag associated with this reader
     */
    public XMLReader(Reader in, BaseInternalFrameBag bag) {
        super(in);
        this.bag = bag;
        tot = 0;
        complete = false;
    }
}
