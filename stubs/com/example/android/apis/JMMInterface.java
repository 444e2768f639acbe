/*
 * Stand-in for the maker's engine library (com.example.android.apis), which is not to be had:
 * the file access that the game hands to the loaders.
 */
package com.example.android.apis;

import java.io.IOException;
import java.io.InputStream;

public class JMMInterface
{
	public interface IFile
	{
		/** Opens the named file, e.g. "point/RGame.csv". */
		InputStream Open(String inName) throws IOException;
	}
}
