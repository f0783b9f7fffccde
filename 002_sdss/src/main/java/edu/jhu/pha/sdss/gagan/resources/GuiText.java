/*
 * Holds the fixed titles and texts of the application's dialogs, together with numeric message
 * codes. getText turns a code into a message and puts a caller-given name, such as a server, query
 * or file, into the text.
 */
package edu.jhu.pha.sdss.gagan.resources;

// collection of strings for the app
public class GuiText
{
	// dialog for illegal queries
	public static final String SYNTAX_ERROR_DIALOG_TITLE = "Error!";
	public static final String SYNTAX_ERROR_DIALOG_TEXT = "Error!";

	// generic query error
	public static final int NET_ERROR = 0;
	public static final int TIMEOUT = 1;
	public static final int NO_CONNECTION = 2;
	/**
	 * The codes are distinct but not numbered in the order listed: the file codes are 6 to 8,
	 * RESULTS_NOT_SAVED is 9, and NO_CONNECTION_OB and DROPPED follow at 10 and 11.
	 */
	public static final int NO_CONNECTION_OB = 10;
	public static final int BAD_URL = 3;
	public static final int DROPPED = 11;
	/**
	 * Unlike the other titles this field is not final, so it can be reassigned at run time.
	 */
	public static String NET_ERROR_TITLE = "Network Error";
	public static final String QUERY_ERROR_DIALOG_TITLE = "Error!";
	public static final String QUERY_ERROR_DIALOG_TEXT
		= "This query is invalid!";

	// no results
	public static final String NO_RESULTS_DIALOG_TITLE = "Query Complete";
	public static final String NO_RESULTS_DIALOG_TEXT = "No results found.";

	// cancel query
	public static final int CANCEL = 4;

	// save query query
	public static final int QUERY_CHANGED = 5;
	public static final int RESULTS_NOT_SAVED = 9;

	// text for the cancel query dialog
	public static final String QUERY_DIALOG_TITLE = "Query Status";

	// file io
	public static final int SAVE_ERROR = 6;
	public static final int LOAD_ERROR = 7;
	public static final int OVERWRITE = 8;
	public static final String FILE_DIALOG_TITLE = "File Status";

	// message text for the given message number
	public static String getText(int errnum, String s)
	{
		// For example, getText(TIMEOUT, "srv") returns "Connection timed out to srv." followed by
		// a line asking the user to revise the query or try later. Any code that is not listed
		// returns an empty string.
		switch(errnum)
		{
			case NET_ERROR:
				return "Could not connect to " + s + ".\nThis error is also caused by invalid table names.";
			case TIMEOUT:
				return "Connection timed out to " + s + ".\nPlease revise your query or try again later.";
			case NO_CONNECTION:
				return "Could not connect to " + s + ".\nYou made need to configure a proxy.\nThis can be found under Options->Config->Proxy.";
			// Same text as NO_CONNECTION, with a hint to refresh the object browser later.
			case NO_CONNECTION_OB:
				return "Could not connect to " + s + ".\nYou made need to configure a proxy.\nThis can be found under Options->Config->Proxy.\nIf this is a temporary network outage,\ntry refreshing the object browser later.";
			case BAD_URL:
				return "The url for " + s + " is invalid.";
			case DROPPED:
				return "Connection to " + s + " was lost.\nYour results are most likely incomplete.";
			case CANCEL:
				// The question mark is a char, and string concatenation appends it as text.
				return "Really cancel " + s + '?';
			case QUERY_CHANGED:
				return s + " has changed.  Do you want to save?";
			case SAVE_ERROR:
				return "Could not save:\n" + s;
			case LOAD_ERROR:
				return "Could not load:\n" + s;
			case OVERWRITE:
				// This message and RESULTS_NOT_SAVED begin with a space before the name.
				return " " + s + "\nDo you want to overwrite this file?";
			case RESULTS_NOT_SAVED:
				return " " + s + "\nYou have not saved results for this query." +
						"\nSave now?";
			default:
				return "";
		}
	}

	// info message about the limited number of displayed rows
	public static final String OBJ_INFO_DIALOG_TEXT =
		"To save cpu and memory, the number of\n" +
			"rows displayed at one time is limited.\n" +
			"This limit can be changed under\n" +
			"Options->Config->Output.\nWhen saved, query results\n" +
			"are always saved in their entirety.";

	public static final String INFO_DIALOG_TITLE="Info";
}
