package zennelio.android.ArcadeBlackJack.Engine;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;

/**
 * What the game needs from the program that hosts it.
 */
public interface REngineListen
{
	/** Opens the game's files (the assets). */
	JMMInterface.IFile FileListen();

	/** Reads a CSV file, e.g. "point/RGame.csv". */
	JMMStringArray LoadCSV(String inName);

	void OnDebug(String inStr);

	/** Closes the game. */
	void QuitGame();
}
