/*
 * Turns free-text address lines into Address entities and defines a fixed set of tiers, each with
 * a display name, a data file name and a logo read from the classpath when the enum is first used.
 * extractAddress normalises separators, pulls out a BP token and a CEDEX token, then splits on
 * spaces and sorts the words into street number, street type, street name, postal code and city.
 * It decides by whether each word parses as an integer and whether that integer is below 1000.
 * createAddress takes that seven-slot array, rejects lines with no numeric postal code or no city,
 * and normalises the street type and letter case. start() has an empty body.
 */
package com.galmelia.home.init;

import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.logo.Logo;

import java.io.IOException;

import javax.swing.ImageIcon;

import org.hibernate.Session;

public class TierInitializer extends DefaultInitializer {

	/**
	 * Put in front of each logo file name to build the classpath resource path, e.g.
	 * "/init/Aldi.gif".
	 */
	private static String filePrefix = "/init/";

	/**
	 * Each constant builds its Logo in its constructor, so every image is read once, when the enum
	 * class is initialised.
	 */
	private enum TierEnum {

		ALDI("Aldi", "Aldi.txt", "Aldi.gif"),
		CARREFOUR("Carrefour", "Carrefour.txt", "Carrefour.png"),
		CARREFOUR_MARKET("Carrefour Market", "Carrefour_market.txt", "Carrefour_Market.png"),
		CORA("Cora", "Cora.txt", "Cora.png"),
		LECLERC("Leclerc", "Leclerc.txt", "Leclerc.png"),
		LIDL("Lidl", "LIDL.txt", "Lidl.gif");

		private final String name;
		private final String file;
		/**
		 * Stays null when reading the image bytes throws IOException.
		 */
		private Logo logoFile;

		TierEnum(String name, String file, String logoFile) {
			this.name = name;
			this.file = file;
			try {
				ImageIcon icon = new ImageIcon(TierInitializer.class.getResource(filePrefix + logoFile));
				this.logoFile = new Logo(ToolsCommon.getInstance().getBytes(icon));
			} catch (IOException ex) {
				ex.printStackTrace();
				this.logoFile = null;
			}
		}
	}

	public TierInitializer(Session session, Long idFacomManager) {
		super(session, idFacomManager);
	}

	@Override
	public void start() throws Exception {
	}

	/**
	 * Returns null for a blank line, a non-numeric postal code or an empty city, and logs the
	 * reason tagged with tierName. Example: "12 r de la Paix 75002 Paris" gives the address "12
	 * Rue de la paix", postal code 75002 and city "PARIS".
	 */
	private Address createAddress(String line, String tierName) {
		if (line == null || line.trim().isEmpty())
			return null;

		String[] lineResult = extractAddress(line);

		int postalCode;
		try {
			// An empty postal-code slot from extractAddress also throws NumberFormatException
			// here, so the line is rejected.
			postalCode = Integer.valueOf(lineResult[3]);
		} catch (NumberFormatException nfe) {
			LOG.info("(" + tierName + ") Postal Code not found: " + line);
			return null;
		}

		String streetNumber = lineResult[0];
		String streetType = lineResult[1];
		String streetName = lineResult[2];
		String city = lineResult[4];

		if (city == null || city.trim().isEmpty()) {
			LOG.info("(" + tierName + ") City not found : " + line);
			return null;
		}
		String bp = lineResult[5];
		String cedex = lineResult[6];

		// The type is lowercased before the lookup and then capitalised, so "AV" becomes "avenue"
		// and then "Avenue".
		streetType = streetTypeRefactor(streetType.toLowerCase());
		streetType = firstCharToUpperCaser(streetType);
		city = city.toUpperCase();
		StringBuilder builder = new StringBuilder();
		builder.append(streetNumber);
		builder.append(" ");
		builder.append(streetType);
		builder.append(" ");
		builder.append(streetName.toLowerCase());
		String addressName = builder.toString();

		Address address = new Address();
		address.setAddress(addressName);
		// bp and cedex are joined by one space even when either one is empty.
		address.setComplement(bp + " " + cedex);
		address.setCity(city);
		address.setPostalCode(postalCode);
		return address;
	}

	/**
	 * Every return gives seven strings in the order number, type, name, postal code, city, bp,
	 * cedex. Any slot that was not found holds an empty string.
	 */
	public String[] extractAddress(String address) {

		//remplacer " -" par " ", "- " par " ", et "," par " ".
		address = address.replaceAll(" -", " ");
		address = address.replaceAll("- ", " ");
		address = address.replaceAll(",", " ");

		//chercher "BP" si trouve extraire "BPxxxxxx".
		String bp = this.extractBp(address);

		//retirer "BPxxxxxx".
		address = address.replace(bp, "");
		// Collapses the double space left behind where the BP token was removed.
		address = address.replaceAll("  ", " ");
		// For "BP 123" the extracted token is "BP 123", this step makes it "BP  123", and the next
		// line collapses it back to "BP 123".
		bp = bp.replaceAll("BP", "BP ");
		bp = bp.replaceAll("  ", " ");

		//rechercher "cedex".
		address = address.replaceAll("Cedex", "CEDEX");
		// Brings both spellings to upper case so extractCedex, which only looks for "CEDEX", finds
		// them.
		address = address.replaceAll("cedex", "CEDEX");
		String cedex = this.extractCedex(address);

		//retirer "cedex".
		address = address.replace(cedex, "");
		address = address.trim();

		//split on " ".
		String[] words = address.split(" ");

		//retour number, type, name, postal code, city, bp, cedex.
		int wordsSize = words.length;
		if (wordsSize == 0)
			return new String[] { "", "", "", "", "", bp, cedex };

		// A single remaining word is treated as the city.
		if (wordsSize == 1)
			return new String[] { "", "", "", "", words[0], bp, cedex };

		int startNumber = 0;
		String streetNumber = "";
		String postalCode = "";
		String city = "";

		//verifier si est numerique.
		try {
			// Only the first word is tested here; a number below 1000 is taken as the street
			// number.
			Integer streetNumberOrPostalCode = Integer.valueOf(words[startNumber]);

			// si < 1000 c'est le numero
			if (streetNumberOrPostalCode < 1000) {
				streetNumber = streetNumberOrPostalCode.toString();
				startNumber++;
			} else {// Can be postal code followed by city
				// A number of 1000 or more with no later numeric word is read as "postal code
				// city". For example, "59000 Lille" returns postal code "59000" and city "Lille "
				// (the city keeps a trailing space from the builder).
				StringBuilder cityTmp = new StringBuilder();
				boolean otherPostalCodeFind = false;
				for (int i = 1; i < words.length; i++) {
					String word = words[i];
					try {
						Integer.valueOf(word);
						otherPostalCodeFind = true;
					} catch (NumberFormatException nfe) {
					}
					cityTmp.append(word);
					cityTmp.append(" ");
				}
				if (!otherPostalCodeFind)
					return new String[] { "", "", "", streetNumberOrPostalCode.toString(), cityTmp.toString(), bp, cedex };

				// A large first number followed by another number is kept as the street number,
				// e.g. "1200 route ... 13100 Aix".
				streetNumber = streetNumberOrPostalCode.toString();
				startNumber++;
			}
		} catch (NumberFormatException nfe) {
			// A non-numeric first word means there is no street number, so words[0] becomes the
			// street type.
			streetNumber = "";
		}

		String streetType = words[startNumber++];
		// When the street type is the last word, it goes in the city slot and the street number
		// found so far goes in the postal-code slot.
		if (startNumber >= wordsSize) {
			return new String[] { "", "", "", streetNumber, streetType, bp, cedex };
		}
		StringBuilder streetName = new StringBuilder();
		//verifier si est numerique.
		String postalCodeOrStreetName = words[startNumber++];
		// After the type, a number of 1000 or more with no later numeric word becomes the postal
		// code; anything else starts the street name.
		try {
			Integer tmpPostalCode = Integer.valueOf(postalCodeOrStreetName);
			//Search others Postal Codes
			boolean otherPostalCodeFind = false;
			for (int i = startNumber + 1; i < words.length; i++) {
				String word = words[i];
				try {
					Integer.valueOf(word);
					otherPostalCodeFind = true;
					break;
				} catch (NumberFormatException nfe) {
				}
			}
			if (otherPostalCodeFind || tmpPostalCode < 1000) {
				// Can be street Name without postal code
				streetName.append(postalCodeOrStreetName);
			} else
				postalCode = tmpPostalCode.toString();
		} catch (NumberFormatException nfe) {
			streetName.append(postalCodeOrStreetName);
		}

		// When no words remain, the type and name are returned together as the city, with any
		// postal code found so far.
		if (startNumber >= wordsSize)
			return new String[] { "", "", "", postalCode, streetType + " " + streetName, bp, cedex };

		//ajouter tous les mots au streetName.
		for (int i = startNumber; i < words.length; i++) {
			// Non-numeric words, and numbers below 1000, are added to the street name. A number of
			// 1000 or more becomes the postal code only when no other number follows it before a
			// CEDEX word; otherwise it stays in the name.
			String tempStreeName = words[i];
			//verifier si est numerique.
			try {
				StringBuilder cityBuilder;
				//Si deja postal code trouve c'est la ville.
				if (postalCode == null || postalCode.isEmpty()) {
					Integer tmpPostalCode = Integer.valueOf(tempStreeName);
					if (tmpPostalCode < 1000) {
						streetName.append(" ");
						streetName.append(tempStreeName);
						continue;
					} else {
						boolean otherPostalCodeFind = false;
						//Recherche un autre postal code ou cedex
						for (int y = i + 1; y < words.length; y++) {
							String word = words[y];
							// The look-ahead stops at CEDEX in any case, so numbers after it do
							// not count as another postal code.
							if (word.equalsIgnoreCase("CEDEX")) {
								break;
							}
							try {
								Integer.valueOf(word);
								otherPostalCodeFind = true;
								break;
							} catch (NumberFormatException nfe) {
							}
						}
						if (otherPostalCodeFind) {
							streetName.append(" ");
							streetName.append(tempStreeName);
							continue;
						} else {
							//passer au prochain mot qui est la ville
							postalCode = tmpPostalCode.toString();
							// i moves to the word after the postal code, which starts the city,
							// and is advanced again below so the remaining words are added after
							// it.
							int tmpI = ++i;
							if (tmpI < words.length)
								cityBuilder = new StringBuilder(words[tmpI]);
							else
								cityBuilder = new StringBuilder();
						}
					}
				} else {
					// Once a postal code was found before the loop, the first remaining word
					// starts the city.
					cityBuilder = new StringBuilder(tempStreeName);
				}
				//ajouter tous les mots restant a la ville.
				i++;
				for (int j = i; j < words.length; j++) {
					cityBuilder.append(" ");
					cityBuilder.append(words[j]);
				}
				city = cityBuilder.toString();
				// Ends the outer loop, because every remaining word has been added to the city.
				break;
			} catch (NumberFormatException nfe) {
				streetName.append(" ");
				streetName.append(tempStreeName);
			}
		}

		return new String[] { streetNumber, streetType, streetName.toString(), postalCode, city, bp, cedex };
	}

	/**
	 * Returns "" when there is no "BP" (case-sensitive, even inside a word). Otherwise it returns
	 * the text from "BP" to the first space found at least three characters later, so "BP 45 Lyon"
	 * gives "BP 45".
	 */
	private String extractBp(String address) {
		int bpIndex = address.indexOf("BP");
		if (bpIndex < 0)
			return "";
		int bpIndexEnd = address.indexOf(" ", bpIndex + 3);
		if (bpIndexEnd < 0)
			bpIndexEnd = address.length();
		return address.substring(bpIndex, bpIndexEnd).trim();
	}

	private String extractCedex(String address) {
		int bpIndex = address.indexOf("CEDEX");
		if (bpIndex < 0)
			return "";
		// The search starts six characters after the match, so "CEDEX 9 x" gives "CEDEX 9" and a
		// trailing "CEDEX" gives just "CEDEX".
		int bpIndexEnd = address.indexOf(" ", bpIndex + 6);
		if (bpIndexEnd < 0)
			bpIndexEnd = address.length();
		return address.substring(bpIndex, bpIndexEnd).trim();
	}

	/**
	 * Abbreviation and full-form pairs; the whole type must match the abbreviation, ignoring case.
	 */
	private final String[][] streetTypesRefactor = { { "r", "rue" }, { "av", "avenue" }, { "rte", "route" }, { "pl", "place" } };

	/**
	 * Returns the input unchanged when it matches no abbreviation.
	 */
	private String streetTypeRefactor(String streetType) {
		for (String[] streetTypeRefactor : streetTypesRefactor) {
			if (streetTypeRefactor[0].equalsIgnoreCase(streetType))
				return streetTypeRefactor[1];
		}
		return streetType;
	}

	private String firstCharToUpperCaser(String value) {
		if (value == null || value.length() <= 0)
			return value;
		return Character.toUpperCase(value.charAt(0)) + value.substring(1, value.length());
	}
}
