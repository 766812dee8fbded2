/*
 * Tests how the special person manager changes portraits by expression. A known person with an
 * expression that has no portrait gets the default portrait. A person the manager does not know
 * keeps the portrait it already had. The last part writes its own config and settings into a
 * temporary directory and reloads the person data. It shows that a row with an empty expression
 * column uses that row's default image.
 */
package data.scripts.everyframe;

import data.scripts.world.systems.Gamma_GammaHome;

import com.fs.starfarer.api.Global;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;
import standin.Person;

import static org.junit.jupiter.api.Assertions.*;

class Gamma_SpecialPersonManagerTest {

    @Test
    void unknownExpressionFallsBackToDefaultAndOthersKeepTheirPortrait(@TempDir Path root) throws Exception {
        Game game = new Game(Paths.get("."));
        game.applicationLoad();
        game.newGame();
        Gamma_SpecialPersonManager manager = Gamma_SpecialPersonManager.getInstance();
        Person instructor = (Person) manager.getPerson(Gamma_GammaHome.GAMMA_Instructor_01);
        // Happy first and then an unknown expression; the unknown one must go back to the default
        // portrait, not keep the happy one.
        manager.changePortrait(instructor, "happy");
        manager.changePortrait(instructor, "angry");
        assertEquals("graphics/portraits/Gamma_inst_Shell_Normal.png", instructor.portraitSprite);

        Person stranger = new Person();
        stranger.portraitSprite = "graphics/portraits/Gamma_Officer_01.png";
        manager.changePortrait(stranger, "happy");
        // A person the manager does not hold is left unchanged, and an unknown id looks up as
        // null.
        assertEquals("graphics/portraits/Gamma_Officer_01.png", stranger.portraitSprite);
        assertNull(manager.getPerson("nobody"));

        // a row without a happy portrait shows its default one
        Path config = Files.createDirectories(root.resolve("data/config/gamma_config"));
        // The happy column is empty for this row, so only the default image key exists.
        Files.writeString(config.resolve("gamma_special_person.csv"), "id,category,weight,default,happy\nPlain,plain,1,Plain_Normal,\n");
        Files.writeString(root.resolve("data/config/settings.json"), "{\"graphics\":{\"gamma_Special_Person\":{\"Plain_Normal\":\"plain.png\"}}}");
        // Settings now read from the temporary root, so the reload below sees only this one row
        // and its image path.
        Global.setSettings(new standin.Settings(root));
        Gamma_SpecialPersonManager.loadSpecialPersonData();
        Person plain = new Person();
        manager.initPerson("plain", plain, "plain");
        manager.changePortrait(plain, "happy");
        assertEquals("plain.png", plain.portraitSprite);
    }
}
