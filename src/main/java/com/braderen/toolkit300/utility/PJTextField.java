package com.braderen.toolkit300.utility;

import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Base of the toolkit's checked text fields. A field may restrict the characters that can be
 * typed and their number, and may check its text when it loses focus: an invalid text keeps the
 * focus in the field and shows the field's error message. The check is skipped while the mouse is
 * over a button carrying a TKFldMouseListener, or while a key the TKFldFocusManager ignores is
 * held down.
 */
public abstract class PJTextField extends JTextField {

	/**
	 * The flag is static, so one switch covers every field in the program; TKFldFocusManager and
	 * TKFldMouseListener set it.
	 */
	private static boolean itsValidationSuspended = false;

	private boolean itsValidateOnFocusLost = false;

	private FocusAdapter itsFocusValidator;

	private boolean itsSettingValue = false;

	protected PJTextField() {
		super();
	}

	/**
	 * Restricts typing to the given characters (any when null) and to maxChars characters (any
	 * number when maxChars is 0 or less).
	 */
	protected void restrictInput(final String allowedChars, final int maxChars) {
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
					throws BadLocationException {
				// Inserts go through replace so that both get the same checks.
				replace(fb, offset, 0, text, attr);
			}

			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attr)
					throws BadLocationException {
				// A null text inserts nothing; as empty it passes the checks and counts 0 in the
				// length sum.
				if (text == null) {
					text = "";
				}
				// Values set by the program skip conversion and both checks, so setValueText can
				// show more than maxChars.
				if (itsSettingValue) {
					super.replace(fb, offset, length, text, attr);
					return;
				}
				text = convertTyped(text);
				if (allowedChars != null) {
					for (int i = 0; i < text.length(); i++) {
						// One disallowed character refuses the whole insert, so a pasted "AB1"
						// inserts nothing when only letters are allowed.
						if (allowedChars.indexOf(text.charAt(i)) < 0) {
							Toolkit.getDefaultToolkit().beep();
							return;
						}
					}
				}
				// The selected length is removed first: 10 characters with 3 selected and 4 typed
				// gives 11, refused when maxChars is 10.
				if (maxChars > 0 && fb.getDocument().getLength() - length + text.length() > maxChars) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				super.replace(fb, offset, length, text, attr);
			}
		});
	}

	/**
	 * Lets a field change typed text before the restrictions are checked; unchanged here.
	 */
	protected String convertTyped(String text) {
		return text;
	}

	/**
	 * Shows a value set by the program; the typing restrictions do not apply to it.
	 */
	protected void setValueText(String text) {
		itsSettingValue = true;
		try {
			setText(text);
		}
		finally {
			itsSettingValue = false;
		}
	}

	/**
	 * Returns true when the text is a valid value for this field.
	 */
	public abstract boolean validateText();

	/**
	 * The message shown when the text is not valid.
	 */
	protected abstract String getErrorMessage();

	public void validateOnFocusLost(boolean validate) {
		itsValidateOnFocusLost = validate;
		// The listener is added only once; later calls only switch the flag.
		if (itsFocusValidator == null) {
			itsFocusValidator = new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// Temporary losses, such as to another window, are not checked.
					if (itsValidateOnFocusLost && !e.isTemporary() && !itsValidationSuspended
							&& isEditable() && isEnabled() && !validateText()) {
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(PJTextField.this, getErrorMessage());
						// Taking the focus back keeps the user in the field until the text is
						// valid.
						requestFocusInWindow();
						selectAll();
					}
				}
			};
			addFocusListener(itsFocusValidator);
		}
	}

	/**
	 * This is package-private, so only classes of this package switch the check.
	 */
	static void setValidationSuspended(boolean suspended) {
		itsValidationSuspended = suspended;
	}
}
