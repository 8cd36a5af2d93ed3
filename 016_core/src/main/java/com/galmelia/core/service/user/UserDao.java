package com.galmelia.core.service.user;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.user.User;

public interface UserDao {

	/**
	 * Renvoie un utilisateur sans vérification de droit. Controller
	 * 
	 * @param id
	 *            Identifiant d'un utilisateur
	 * @return Un utilisateur
	 * @throws ErrorException
	 */
	User getUserWithoutVerify(long id) throws ErrorException;

	/**
	 * Renvoie un utilisateur par son login sans vérification de droit.
	 * 
	 * @param login
	 *            Le login d'un utilisateur
	 * @return Un utilisateur
	 * @throws ErrorException
	 */
	User getUser(String login) throws ErrorException;

	/**
	 * Renvoie un utilisateur sans vérification de droit. Controller
	 * 
	 * @param id
	 *            Identifiant d'un utilisateur
	 * @param resetPassword
	 *            Si true on rénitailise le mot de passe
	 * @return Un utilisateur
	 * @throws ErrorException
	 */
	User getUserWithoutVerify(long id, boolean resetPassword)
			throws ErrorException;

	/**
	 * Authentifie un utilisateur
	 * 
	 * @param login
	 *            Le login d'un utilisateur
	 * @param password
	 *            Le mot de passe d'un utilisateur
	 * @return Un utilisateur
	 * @throws ErrorException
	 */
	User authentificate(String login, String password) throws ErrorException;

	/**
	 * Copy un utilisateur
	 * 
	 * @param resetPassword
	 *            Si vrai on reset le mot de passe
	 */
	User copyUser(User user, boolean resetPassword);

	/**
	 * Vérifie que l'utilisateur existe
	 * 
	 * @param login
	 *            Le login d'un utilisateur
	 * @return True si l'utilisateur exist sinon false
	 * @throws ErrorException
	 */
	boolean existUser(String login) throws ErrorException;

	/**
	 * Renvoie un utilisateur
	 * 
	 * @param id
	 *            Identifiant d'un utilisateur
	 * @param resetPassword
	 *            Si true on réinitialise le mot de passe
	 * @throws ErrorException
	 */
	User get(Long id, boolean resetPassword) throws ErrorException;

	/**
	 * Supprime un utilisateur
	 * 
	 * @param user
	 *            L'utilisateur à supprimer
	 * @throws ErrorException
	 */
	void remove(User user) throws ErrorException;

	/**
	 * Renvoie le nombre d'utilisateur
	 */
	int getNbUser() throws ErrorException;

	/**
	 * Renvoie l'utilisateur correspondant au mail et à la clef renseignés
	 */
	User validate(String mail, String registrationKey) throws ErrorException;
}
