package com.braderen.oligoproject.general.data;

/**
 * Checks the names the user gives to the sets the program stores.
 */
public class TCDataAdapter
{

	/**
	 * One shared instance; the class keeps no state.
	 */
	private static final TCDataAdapter itsInstance = new TCDataAdapter();

	public static TCDataAdapter getInstance(){
		return itsInstance;
	}

	/**
	 * A name is valid when it is not empty and holds only letters, digits, blanks, '_' and '-'.
	 */
	public boolean isValidName(String theName){
		if(theName == null || theName.length() == 0)
			return false;
		for(int i = 0; i < theName.length(); i++){
			char c = theName.charAt(i);
			// isLetterOrDigit accepts any Unicode letter or digit, not only ASCII. Tabs and other
			// white space are rejected.
			if(!Character.isLetterOrDigit(c) && c != ' ' && c != '_' && c != '-')
				return false;
		}
		return true;
	}
}
