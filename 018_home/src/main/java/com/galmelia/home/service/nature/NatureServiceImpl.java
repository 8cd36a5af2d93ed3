package com.galmelia.home.service.nature;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.language.LanguageEntity;
import com.galmelia.home.entity.nature.Nature;

import java.util.List;
import java.util.Objects;

public class NatureServiceImpl extends AbstractPersistService<Nature> implements NatureService {

    public NatureServiceImpl() {
        super(Nature.class);
    }

    /**
     * Init the Nature to insert or update
     *
     * @param entity Nature to insert or update
     */
    @Override
    public void init(Nature entity) {
        // Managers keep the submitted values; for everyone else the entity is forced changeable
        // and both locales lose their entitled text.
        if (entity != null && !SecurityContext.hasRole(Role.MANAGER)) {
            entity.setChangeable(true);
            Language language = entity.getLocale();
            if (language != null) {
                language.clearEntitled();
            }
            LanguageEntity languageSecond = entity.getLocaleSecond();
            if (languageSecond != null) {
                languageSecond.clearEntitled();
            }
        }
    }

    /**
     * Test if entity is ok for inserting or updating in DB
     *
     * @param entity nature to insert or update in DB
     * @return list of errors, empty if everything is ok
     * @throws ErrorException beacuse of SQL error
     */
    @Override
    public List<MessageKey> verify(Nature entity) throws ErrorException {

        List<MessageKey> messageKeys = super.verify(entity);
        if (entity != null) {
            // A missing access or owner passes; only a different owner adds an error to the
            // parent's list.
            if (entity.getAccess() != null && entity.getAccess().getIdOwner() != null
                    && !entity.getAccess().getIdOwner().equals(SecurityContext.getUserId())) {
                messageKeys.add(new MessageKey("error.action.not.authorized"));
            }
        }
        return messageKeys;
    }

    @Override
    protected boolean testLimitedVersion() {
        return true;
    }

    @Override
    protected double getMaxLimitedVersion() {
        return 39;
    }

    /**
     * Remove the Nature from the BD
     *
     * @param entity Nature to delete
     * @throws ErrorException
     */
    @Override
    public void remove(Nature entity) throws ErrorException {
        if (entity != null) {
            // Reload by id so the owner check below uses the stored access rather than the one the
            // caller sent; if the lookup gives null, nothing is deleted.
            entity = get(entity.getId());
        }

        // A caller who isn't the owner gets no error; the call simply does nothing. Objects.equals
        // lets a null owner match a null user id.
        if (entity != null && entity.getAccess() != null && Objects.equals(entity.getAccess().getIdOwner(), SecurityContext.getUserId())) {
            DaoFactory.getDaoService().remove(entity, getSession());
        }
    }

    @Override
    public Nature get(int nAccountant) throws ErrorException {
        return NatureFactory.getNatureDao().get(nAccountant);
    }
}
