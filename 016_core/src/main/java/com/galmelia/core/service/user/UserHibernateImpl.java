package com.galmelia.core.service.user;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.security.SecurityContext;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Service de la gestion des utilisateurs.
 * 
 */
public class UserHibernateImpl implements UserDao {

	/**
	 * Renvoie un utilisateur sans vérification de droit. Controller
	 * 
	 * @param id
	 *            Identifiant d'un utilisateur
	 * @return Un utilisateur
	 * @throws ErrorException
	 */
	@Override
	public User getUserWithoutVerify(final long id) throws ErrorException {
		return getUserWithoutVerify(id, true);
	}

	/**
	 * Renvoie un utilisateur sans vérification de droit. Controller
	 * 
	 * @param id
	 *            Identifiant d'un utilisateur
	 * @param resetPassword
	 *            Si true on réinitialise le mot de passe
	 * @return Un utilisateur
	 * @throws ErrorException
	 */
	@Override
	public User getUserWithoutVerify(final long id, boolean resetPassword)
			throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().getGalmeliaSession()
				.createCriteria(User.class);

		criteria.add(Restrictions.eq("id", id));

		User user = (User) criteria.uniqueResult();

		return copyUser(user, resetPassword);
	}

	/**
	 * Authentifie un utilisateur
	 * 
	 * @param login
	 *            Le login de l'utilisateur
	 * @param password
	 *            Son mot de passe
	 * @return Un utilisateur
	 * @throws ErrorException
	 */
	@Override
	public User authentificate(final String login, final String password)
			throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().getGalmeliaSession()
				.createCriteria(User.class);

		criteria.add(Restrictions.eq("login", login));
		criteria.add(Restrictions.eq("password", password));
		criteria.add(Restrictions.isNull("access.dateDeletion"));
		return copyUser((User) criteria.uniqueResult(), true);
	}

	/**
	 * Vérifie que l'utilisateur existe
	 * 
	 * @param login
	 *            Le login de l'utilisateur
	 * @return True si trouver sinon false
	 * @throws ErrorException
	 */
	@Override
	public boolean existUser(final String login) throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().getGalmeliaSession()
				.createCriteria(User.class);

		criteria.add(Restrictions.eq("login", login));

		criteria.setProjection(Projections.rowCount());

		final Number totalRow = (Number) criteria.uniqueResult();
		if (totalRow != null) {
			if (totalRow.intValue() == 0) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Renvoie un utilisateur
	 */
	@Override
	public User get(final Long id, final boolean resetPassword)
			throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().createCriteriaGalmelia(
				User.class);

		criteria.add(Restrictions.eq("id", id));

		User user = (User) criteria.uniqueResult();

		return copyUser(user, resetPassword);
	}

	/**
	 * Supprime un utilisateur, sauf le super administrateur et l'utilisateur
	 * courant
	 * 
	 * @param entity
	 *            L'utilisateur à supprimer
	 * @throws ErrorException
	 */

	@Override
	public void remove(final User entity) throws ErrorException {
		User user = null;
		if (entity != null && entity.getId() != null) {
			user = get(entity.getId(), false);
			if (!user.getRoles().contains(Role.SUPER_ADMIN)
					&& !user.getId().equals(SecurityContext.getUserId())) {
				DaoFactory.getDaoService().removeGalmelia(entity);
			}
		}
	}

	/**
	 * Copy un utilisateur
	 * 
	 * @param resetPassword
	 *            Si True on réinitialise le mot de passe
	 */
	@Override
	public User copyUser(final User user, final boolean resetPassword) {
		User userReturn = null;
		if (user != null) {
			userReturn = new User();
			userReturn.setAccess(user.getAccess());
			userReturn.setId(user.getId());
			userReturn.setLocale(user.getLocale());
			userReturn.setCurrencyType(user.getCurrencyType());

			if (user.getRoles() != null) {
				for (Role role : user.getRoles()) {
					userReturn.addRole(role);
				}
			}
			if (resetPassword) {
				userReturn.setPassword("");
				userReturn.setRePassword("");
			} else {
				userReturn.setPassword(user.getPassword());
				userReturn.setRePassword(user.getPassword());
			}
			userReturn.setLogin(user.getLogin());
		}
		return userReturn;
	}

	/**
	 * Renvoie le nombre d'utilisateurs
	 */
	@Override
	public int getNbUser() throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().createCriteriaGalmelia(
				User.class);

		criteria.add(Restrictions.eq("access.idAccount",
				SecurityContext.getAccountId()));

		criteria.add(Restrictions.eq("this.isManager", false));

		criteria.setProjection(Projections.count("id"));

		Number nbUser = (Number) criteria.uniqueResult();
		if (nbUser != null) {
			return nbUser.intValue();
		} else {
			return 0;
		}
	}

	/**
	 * Renvoie l'utilisateur correspondant à la clef renseigné
	 */
	@Override
	public User validate(final String mail, final String registrationKey)
			throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().getGalmeliaSession()
				.createCriteria(User.class);
		criteria.add(Restrictions.eq("login", mail));
		criteria.add(Restrictions.eq("registrationKey", registrationKey));
		User user = (User) criteria.uniqueResult();
		return user;
	}

	@Override
	public User getUser(final String login) throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().getGalmeliaSession()
				.createCriteria(User.class);
		criteria.add(Restrictions.eq("login", login));
		return (User) criteria.uniqueResult();
	}
}
