package data.scripts.everyframe;

import data.scripts.world.systems.Gamma_GammaHome;

import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Person;

import static org.junit.jupiter.api.Assertions.*;

class Gamma_SpecialPersonManagerTest {

    @Test
    void unknownExpressionFallsBackToDefaultAndOthersKeepTheirPortrait() throws Exception {
        Game game = new Game(Paths.get("."));
        game.applicationLoad();
        game.newGame();
        Gamma_SpecialPersonManager manager = Gamma_SpecialPersonManager.getInstance();
        Person instructor = (Person) manager.getPerson(Gamma_GammaHome.GAMMA_Instructor_01);
        manager.changePortrait(instructor, "happy");
        manager.changePortrait(instructor, "angry");
        assertEquals("graphics/portraits/Gamma_inst_Shell_Normal.png", instructor.portraitSprite);

        Person stranger = new Person();
        stranger.portraitSprite = "graphics/portraits/Gamma_Officer_01.png";
        manager.changePortrait(stranger, "happy");
        assertEquals("graphics/portraits/Gamma_Officer_01.png", stranger.portraitSprite);
        assertNull(manager.getPerson("nobody"));
    }
}
