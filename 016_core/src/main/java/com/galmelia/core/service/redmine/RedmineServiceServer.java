/*
 * Adds to RedmineService a server-auto flag and posting an issue from a Throwable.
 */
package com.galmelia.core.service.redmine;

public interface RedmineServiceServer extends RedmineService {
	boolean isServerAutoEnabled();

	void postServerAutoIssue(Throwable error);
}
