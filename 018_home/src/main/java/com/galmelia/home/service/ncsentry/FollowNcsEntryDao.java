/*
 * Declares two follow-entry searches on top of the FollowDao contract. One filters by period and
 * locale only. The other also filters by part type, analysis type, parent id, theme and unmargined
 * type.
 */
package com.galmelia.home.service.ncsentry;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.model.UnMarginedType;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.ncsentry.FollowNcsEntry;
import com.galmelia.home.entity.theme.Theme;

import java.util.List;
import java.util.Locale;

public interface FollowNcsEntryDao extends FollowDao<FollowNcsEntry>{
	
	List<FollowNcsEntry> search(Period period, Locale locale) throws ErrorException;
	List<FollowNcsEntry> search(Period period, PartType partType, NcsAnalyseType ncsAnalyseType, Long idParent, Theme theme, UnMarginedType unmargined, Locale locale) throws ErrorException;
}
