/*
 * Serializes objects with Java serialization inside gzip and reads them back, and also reads a
 * stream's text. convertToByte and convertToStream pass an in-memory buffer to writeToStream, and
 * convertToObject undoes writeToStream. Both sides branch on gzipEnabled, so reader and writer
 * must agree. Only convertStreamToString closes the stream it is given.
 */
package com.dorlavia.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StreamUtil {
	/**
	 * Fixed at true, so only the gzip branches run; changing it makes earlier written bytes
	 * unreadable.
	 */
	private static final boolean gzipEnabled = true;

	public static byte[] convertToByte(final Object object) throws IOException {
		return convertToStream(object).toByteArray();
	}

	public static ByteArrayOutputStream convertToStream(final Object object)
			throws IOException {
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		writeToStream(object, byteArrayOutputStream);
		return byteArrayOutputStream;
	}

	public static void writeToStream(final Object object,
			final OutputStream outputStream) throws IOException {
		ObjectOutputStream objectOutputStream;
		if (gzipEnabled) {
			final GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(
					outputStream);
			objectOutputStream = new ObjectOutputStream(gZIPOutputStream);
			objectOutputStream.writeObject(object);
			// finish writes the gzip trailer but leaves the caller's stream open.
			gZIPOutputStream.finish();
		} else {
			objectOutputStream = new ObjectOutputStream(outputStream);
			objectOutputStream.writeObject(object);
		}
	}

	public static <T> T convertToObject(final InputStream inputStream)
			throws IOException, ClassNotFoundException {
		return convertToObject(inputStream, null);
	}

	/**
	 * Reads the object, each class of the stream first accepted by the filter (none when null).
	 */
	public static <T> T convertToObject(final InputStream inputStream, final ObjectInputFilter filter)
			throws IOException, ClassNotFoundException {
		ObjectInputStream objectInputStream;
		if (gzipEnabled) {
			// The constructor reads the gzip header at once, so input that is not gzip fails here
			// with an IOException.
			final GZIPInputStream gZIPInputStream = new GZIPInputStream(
					inputStream);
			objectInputStream = new ObjectInputStream(gZIPInputStream);
		} else {
			objectInputStream = new ObjectInputStream(inputStream);
		}
		if (filter != null) {
			// Set before readObject; the one-argument overload passes null, so no filter is set.
			objectInputStream.setObjectInputFilter(filter);
		}
		// The cast is unchecked, so a wrong type shows up as a ClassCastException where the caller
		// assigns the result.
		final T object = (T) objectInputStream.readObject();
		return object;
	}

	/**
	 * Decodes with the platform default charset; after a read error the text read so far is
	 * returned.
	 */
	public static String convertStreamToString(InputStream is) {
		/*
		 * Reads the stream line by line, appending a newline after each
		 * line, and always closes the stream afterwards.
		 */
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Each line terminator becomes one newline, so "a\r\nb" yields "a\nb\n".
				sb.append(line + "\n");
			}
		}
		 catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
