package storage.io.file.util;

import java.io.File;
import java.io.IOException;

/**
 * Removes folders and their contents.
 */
public final class FileHelper {

	private FileHelper() {
	}

	/**
	 * Deletes everything inside the folder and keeps the folder itself.
	 *
	 * @throws IOException when the folder is missing or something in it can't be deleted
	 */
	public static void cleanDirectory(final File directory) throws IOException {
		if (directory == null || !directory.isDirectory()) {
			throw new IOException("not a directory: " + directory);
		}
		File[] files = directory.listFiles();
		if (files == null) {
			throw new IOException("can't list " + directory);
		}
		for (File file : files) {
			if (file.isDirectory()) {
				cleanDirectory(file);
			}
			if (!file.delete()) {
				throw new IOException("can't delete " + file);
			}
		}
	}

	/**
	 * Deletes the folder with everything in it; a missing folder or a failure is ignored.
	 */
	public static void deleteDirectory(final File directory) {
		if (directory == null || !directory.exists()) {
			return;
		}
		try {
			cleanDirectory(directory);
		} catch (IOException e) {
			// What can't be deleted stays.
		}
		directory.delete();
	}
}
