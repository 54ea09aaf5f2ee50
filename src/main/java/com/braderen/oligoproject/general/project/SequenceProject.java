package com.braderen.oligoproject.general.project;

import com.braderen.pp.mutation.model.Mutation;

/**
 * The sequences of the open project with what is marked on them.
 */
public class SequenceProject
{

	/**
	 * Created when the class loads and shared program wide.
	 */
	private static final SequenceProject itsInstance = new SequenceProject();

	public static SequenceProject getInstance(){
		return itsInstance;
	}

	/**
	 * The mutation marked on the feature of the sequence. This module marks no mutations, so
	 * there is none (null).
	 */
	public Mutation getMutation(int theSeqNo, int theFeatureNo){
		// Callers must handle null; this method never returns anything else.
		return null;
	}
}
