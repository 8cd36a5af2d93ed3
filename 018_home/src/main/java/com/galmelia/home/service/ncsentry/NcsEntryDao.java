/*
 * Declares NCS entry operations that run direct queries: deleting the entries tied to an invoice,
 * and summing entry amounts over a filtered date range.
 */
package com.galmelia.home.service.ncsentry;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;

import java.util.Date;

public interface NcsEntryDao {
	void removesCorrespondingToInvoice(Long idInvoice, PartType partType) throws ErrorException;
	double calculateAmount(Date dateFrom, Date dateTo, PartType partType, Long idTheme, Long idNcs, NcsAnalyseType ncsAnalyseType) throws ErrorException;
}
