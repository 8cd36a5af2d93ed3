/*
 * Persistence contract for JournalVat that adds removal of the journal entries belonging to an
 * invoice, given its id and PartType.
 */
package com.galmelia.home.service.journalvat;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.journalvat.JournalVat;
import com.galmelia.home.entity.model.PartType;

public interface JournalVatService extends PersistService<JournalVat>
{
    public void removesCorrespondingToInvoice(Long id, PartType partType) throws ErrorException;

}
