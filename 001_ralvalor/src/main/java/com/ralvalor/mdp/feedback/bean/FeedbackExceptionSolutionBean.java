/*
 * Bean form of FeedbackExceptionSolution that only adds a serialization version id.
 */
package com.ralvalor.mdp.feedback.bean;

import com.ralvalor.mdp.feedback.entity.FeedbackExceptionSolution;

public class FeedbackExceptionSolutionBean extends FeedbackExceptionSolution {

	private static final long serialVersionUID = 1763638499854150627L;
	
}
