/*
 * Declares a single search that returns NcsAnalyse rows filtered by Period, part type, analysis
 * type, client id, Theme and unmargined type, with a Locale passed in. Unlike its sibling
 * services, it does not extend PersistService.
 */
package com.galmelia.home.service.ncsanalyse;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.model.UnMarginedType;
import com.galmelia.home.entity.ncsanalyse.NcsAnalyse;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.theme.Theme;

import java.util.List;
import java.util.Locale;

public abstract interface NcsAnalyseService {

	public abstract List<NcsAnalyse> search(Period period, PartType partType,
			NcsAnalyseType ncsAnalyseType, Long clientId, Theme theme,
			UnMarginedType unMarginedType, Locale locale)
			throws ErrorException;

}
