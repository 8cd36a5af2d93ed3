/*
 * Nets together NcsAnalyse rows that compare equal, through a shared singleton instance. Merged
 * amounts are written into the first matching input object, and that same object ends up in the
 * result.
 */
package com.galmelia.home.service.ncsanalyse;

import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.ncsanalyse.NcsAnalyse;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;

import java.util.ArrayList;
import java.util.List;

public class NcsAnalyseTools {

	private static NcsAnalyseTools theNcsAnalyseTools = new NcsAnalyseTools();

	public static NcsAnalyseTools getInstance() {
		return (NcsAnalyseTools.theNcsAnalyseTools);
	}

	public List<NcsAnalyse> processNcsAnalyses(final List<NcsAnalyse> analyses,
			final NcsAnalyseType ncsAnalyseType) {
		final List<NcsAnalyse> analysesFinal = new ArrayList<NcsAnalyse>();

		for (final NcsAnalyse ncsAnalyse : analyses) {
			// A row is kept unmerged when merging is off (null type or SUB_CATEGORY), when the row
			// or its part type is null, or when no equal row has been kept yet.
			if ((ncsAnalyseType == null
					|| ncsAnalyseType.equals(NcsAnalyseType.SUB_CATEGORY)
					|| ncsAnalyse == null || ncsAnalyse.getPartType() == null || !analysesFinal
					.contains(ncsAnalyse))) {
				analysesFinal.add(ncsAnalyse);
			} else {
				final NcsAnalyse inFinal = analysesFinal.get(analysesFinal
						.indexOf(ncsAnalyse));
				// The first merge flips a kept row negative when its part type is neither EMPTY
				// nor INCOME, so 40 followed by INCOME 100 gives -40 + 100 = 60.
				if (inFinal.getPartType() != null
						&& !inFinal.getPartType().equals(PartType.EMPTY)
						&& !inFinal.getPartType().equals(PartType.INCOME)) {
					inFinal.setAmount(inFinal.getAmount() * -1.0);
				}

				if (inFinal != null && inFinal.getPartType() != null) {
					// Marking the row EMPTY stops later flips; each further equal row is added if
					// INCOME and subtracted otherwise.
					inFinal.setPartType(PartType.EMPTY);
					if (ncsAnalyse.getPartType().equals(PartType.INCOME)) {
						inFinal.setAmount(inFinal.getAmount()
								+ ncsAnalyse.getAmount());
					} else {
						inFinal.setAmount(inFinal.getAmount()
								- ncsAnalyse.getAmount());
					}
				}
			}
		}

		return (analysesFinal);
	}

}
