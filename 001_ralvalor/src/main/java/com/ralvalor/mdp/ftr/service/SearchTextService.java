/*
 * Declares saving a search text and listing hot words for a given count.
 */
package com.ralvalor.mdp.ftr.service;

import com.ralvalor.mdp.ftr.entity.SearchText;

import java.util.List;

public interface SearchTextService {


	public void save(SearchText text);
	public List<String> getHotwords(int hotwordCount);
}
