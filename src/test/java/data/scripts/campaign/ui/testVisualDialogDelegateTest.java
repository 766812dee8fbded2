/*
 * Checks that the test visual dialog wires its panel to the squad dialog, dismisses itself after
 * its delay and fade, and leaves the squad dialog's add and leave options in place.
 */
package data.scripts.campaign.ui;

import data.scripts.campaign.Gamma_SquadDialog;

import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.CustomVisualDialog;
import standin.Game;
import standin.InteractionDialog;
import standin.OptionPanel;
import standin.Sector;

import static org.junit.jupiter.api.Assertions.*;

class testVisualDialogDelegateTest {

    @Test
    void testDialogFadesOutAfterItsDelayAndHandsBackToTheSquadDialog() throws Exception {
        Game game = new Game(Paths.get("."));
        game.applicationLoad();
        Sector sector = game.newGame();
        // Opens the squad dialog without the ability; the test reads it back from the campaign UI.
        Gamma_SquadDialog.wakeUpSkill();
        InteractionDialog dialog = sector.campaignUI.dialog;

        testCustomPanel panel = new testCustomPanel();
        testVisualDialogDelegate delegate = new testVisualDialogDelegate(panel, dialog);
        CustomVisualDialog visual = new CustomVisualDialog(delegate);
        // Building the visual dialog hands its callbacks to the panel, and the delegate hands over
        // the squad dialog.
        assertSame(panel, delegate.getCustomPanelPlugin());
        assertSame(visual, panel.callbacks);
        assertSame(dialog, panel.dialog);

        // 2 s before the fade, then a 2 s fade out
        for (int i = 0; i < 7; i++) visual.advance(0.5f);
        // Seven steps of 0.5 s make 3.5 s, still inside the fade; the eighth reaches 4.0 s and
        // dismisses it.
        assertFalse(visual.dismissed);
        visual.advance(0.5f);
        assertTrue(visual.dismissed);
        // After dismissal, the squad dialog shows exactly the add-squad and leave options, in that
        // order.
        assertEquals(List.of(Gamma_SquadDialog.Options.SQUAD_ADD, Gamma_SquadDialog.Options.LEAVE),
                dialog.optionPanel.options.stream().map(OptionPanel.Option::data).toList());
    }
}
