/*
 * Builds analysis rows for a filtered period by fetching follow entries through the follow service
 * from NcsEntryFactory, then copying six fields of each entry into a new NcsAnalyse. Every filter
 * argument passes unchanged to that search, so the filtering logic is entirely in the follow-entry
 * layer.
 */
package com.galmelia.home.service.ncsanalyse;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.model.UnMarginedType;
import com.galmelia.home.entity.ncsanalyse.NcsAnalyse;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.ncsentry.FollowNcsEntry;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.service.ncsentry.NcsEntryFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NcsAnalyseServiceImpl implements NcsAnalyseService {

	public List<NcsAnalyse> search(Period period, PartType partType,
			NcsAnalyseType ncsAnalyseType, Long idParent, Theme theme, UnMarginedType unmargined, Locale locale)
			throws ErrorException {
		// The list is created before the search, so a null search result gives an empty list
		// rather than null.
		List<NcsAnalyse> analyses = new ArrayList<NcsAnalyse>();
		List<FollowNcsEntry> followNcsEntrys = NcsEntryFactory.getFollowNcsEntryService().search(period, partType, ncsAnalyseType, idParent, theme, unmargined, locale);
		if (followNcsEntrys != null) {
			for (FollowNcsEntry followNcsEntry : followNcsEntrys) {
				NcsAnalyse ncsAnalyse = new NcsAnalyse();
				ncsAnalyse.setPartType(followNcsEntry.getPartType());
				ncsAnalyse.setAmount(followNcsEntry.getAmount());
				ncsAnalyse.setEntitled(followNcsEntry.getEntitled());
				ncsAnalyse.setEntitledDefault(followNcsEntry.getEntitledDefault());
				// The analysis id is the entry's NCS id, not the entry's own id, so two entries
				// with the same idNcs give two rows with the same id.
				ncsAnalyse.setId(followNcsEntry.getIdNcs());
				ncsAnalyse.setnAccountant(followNcsEntry.getnAccountant());
				analyses.add(ncsAnalyse);
			}
		}
		return analyses;
	}
}
