/*
 * Stand-in for the maker's engine library (com.example.android.apis), which is not to be had:
 * the rows of a CSV file, found by their first field.
 */
package com.example.android.apis;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class JMMStringArray
{
	private final Map<String, String[]> _mRows = new HashMap<String, String[]>();

	public JMMStringArray(InputStream inStream) throws IOException
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(inStream, StandardCharsets.UTF_8));
		try {
			for (String line; (line = in.readLine()) != null;) {
				String[] row = line.trim().split("\\s*,\\s*");
				if (row[0].length() > 0)
					_mRows.put(row[0], row);
			}
		} finally {
			in.close();
		}
	}

	/** The row whose first field is inKey; it must exist. */
	public String[] Get(String inKey)
	{
		String[] row = _mRows.get(inKey);
		if (row == null)
			throw new IllegalArgumentException("no CSV row " + inKey);
		return row;
	}
}
