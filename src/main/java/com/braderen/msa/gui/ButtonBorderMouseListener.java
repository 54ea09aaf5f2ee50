/*
 * Gives buttons a hover and press look by swapping their borders: a pink line while the pointer is
 * over the button, a raised bevel after it leaves, and a lowered bevel while it is pressed.
 */
package com.braderen.msa.gui;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;

class ButtonBorderMouseListener extends MouseAdapter
{

    final MSAColorOptionsDlg dialog;

    ButtonBorderMouseListener(MSAColorOptionsDlg msacoloroptionsdlg)
    {
        super();
        dialog = msacoloroptionsdlg;
    }

    /**
     * The event source is cast to AbstractButton, so this listener may only be attached to
     * buttons.
     */
    public void mouseEntered(MouseEvent mouseevent)
    {
        ((AbstractButton)mouseevent.getSource()).setBorder(BorderFactory.createLineBorder(Color.pink));
    }

    public void mouseExited(MouseEvent mouseevent)
    {
        ((AbstractButton)mouseevent.getSource()).setBorder(BorderFactory.createRaisedBevelBorder());
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        ((AbstractButton)mouseevent.getSource()).setBorder(BorderFactory.createLoweredBevelBorder());
    }
}
