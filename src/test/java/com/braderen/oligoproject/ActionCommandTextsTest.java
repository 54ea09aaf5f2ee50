package com.braderen.oligoproject;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.msa.alignment2.Bundles;
import com.braderen.pp.PPMenuBundle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Listeners tell buttons and menu items apart by comparing getActionCommand() with these bundle
 * texts, so no two of them may be equal.
 */
class ActionCommandTextsTest
{
    @Test
    void comparedCommandTextsAreDistinct()
    {
        List<String> texts = List.of(
            MenuBundle.getValue("DIALOG_BUTTON_OK"), MenuBundle.getValue("DIALOG_BUTTON_HELP"),
            MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"), MenuBundle.getValue("DIALOG_BUTTON_SEARCH"),
            MenuBundle.getValue("ADVANCE_BTN"), MenuBundle.getValue("ANALYZE"),
            MenuBundle.getValue("EVAL_MUX_SET"), MenuBundle.getValue("EVAL_PROBE_PARAMETER"),
            MenuBundle.getValue("EVAL_RESET_DLG_BTN"), MenuBundle.getValue("MUX_EVAL_RESULT"),
            MenuBundle.getValue("INSTANT_HELP"), PPMenuBundle.getValue("REACTION_CONDITION"),
            Bundles.labelBundle.getString("AMPLICON_SUBMENUITEM"),
            Bundles.labelBundle.getString("SENSE_PRIMER_SUBMENUITEM"),
            Bundles.labelBundle.getString("ANTISENSE_PRIMER_SUBMENUITEM"),
            Bundles.labelBundle.getString("PROBE_SUBMENUITEM"),
            Bundles.labelBundle.getString("SEQUENCE_SUBMENUITEM"),
            Bundles.labelBundle.getString("COLOR_OPTION_MENUITEM"),
            Bundles.labelBundle.getString("SHOW_OLIGO_MENUITEM"));
        Set<String> distinct = new HashSet<>(texts);
        assertEquals(texts.size(), distinct.size(), texts.toString());
    }
}
