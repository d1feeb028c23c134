/*
 * Declares one sync operation that may throw any checked exception, which callers must handle.
 */
package com.ralvalor.mdp.app.service;

public interface RMCSyncService {
	void sync() throws Exception;
}
