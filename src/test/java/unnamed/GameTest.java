/*
 * Plays the game end to end in the emulator through Host, using the real scenario resource. The
 * tests share one running game that is started once, so the order in which they run does not
 * matter as long as each one returns to a menu. They cover label memory, hit and miss endings, the
 * arcade, the continue menu, label and target counts per frame position, a duplicate frame id, and
 * the bar alignment limit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each test starts and ends on a menu.
 */
public class GameTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Host.start();
		// Before any test runs: past the splash, music off, on the main menu.
		Host.toMainMenu();
	}
	
	@Test
	public void storyRemembersChoicesAndAHitEndsTitled()
	{
		// Id 0 starts the game at the scenario's first frame.
		Host.choose(0);
		assertFrame(0, 0);
		fire();
		assertFrame(1, 0);
		Host.press(Canvas.RIGHT);
		fire();
		// The first fire on frame 1 shows the chosen label's back text, and the second moves on to
		// the target.
		assertEquals(1, GameState.mode);
		fire();
		assertFrame(3, 0);
		fire();
		fire();
		assertFrame(4, 0);
		Host.press(Canvas.DOWN);
		fire();
		fire();
		assertFrame(5, 0);
		Host.press(Canvas.LEFT);
		fire();
		fire();
		// Frame 4 shown again starts on the label chosen there before.
		assertFrame(4, 1);
		fire();
		fire();
		assertFrame(5, 2);
		Host.press(Canvas.UP);
		Host.press(Canvas.UP);
		fire();
		fire();
		assertFrame(6, 0);
		// Frame 6 is a shot round, so the bars are aiming.
		assertEquals(2, GameState.mode);
		
		// A hit follows the round's first target, which is a finish frame.
		shoot(true);
		assertEquals(3, MainCanvas.currentScreen);
		assertEquals("The bell rings", Host.text(Overlay.current.labels[0][0]));
		fire();
		// Leaving the finish screen brings up the arcade menu.
		assertSame(Menu.arcadeMenuItems, Menu.items);
	}
	
	@Test
	public void aMissEndsWithNoTitleThenTheArcadeRunsUntilAMiss()
	{
		Host.choose(0);
		fire();
		fire();
		fire();
		assertFrame(2, 0);
		
		// Six fires go from frame 2 to the shot round at frame 6.
		for(int i=0; i < 6; i++)
		{
			fire();
		}
		
		assertFrame(6, 0);
		shoot(false);
		assertEquals(3, MainCanvas.currentScreen);
		// A miss follows the round's second target, frame 8.
		assertEquals(8, Overlay.current.id);
		fire();
		assertSame(Menu.arcadeMenuItems, Menu.items);
		
		// Resume after the finish screen starts the arcade, with no frame.
		Host.choose(6);
		assertEquals(2, MainCanvas.currentScreen);
		assertTrue(GameState.arcade);
		assertNull(Overlay.current);
		shoot(true);
		// An arcade hit starts the next round on the same screen.
		assertEquals(2, MainCanvas.currentScreen);
		assertEquals(2, GameState.mode);
		shoot(false);
		assertEquals(3, MainCanvas.currentScreen);
		// An arcade miss ends on the finish screen with no frame.
		assertNull(Overlay.current);
		fire();
		assertSame(Menu.arcadeMenuItems, Menu.items);
	}
	
	@Test
	public void softKeyPausesContinueResumesGoToMainDrops()
	{
		Host.choose(0);
		fire();
		Host.press(Canvas.RIGHT);
		Host.key(MainCanvas.softKey1);
		assertSame(Menu.continueMenuItems, Menu.items);
		Host.choose(6);
		// Resume comes back to frame 1 with label 1 still chosen.
		assertFrame(1, 1);
		Host.key(MainCanvas.softKey1);
		// Go-to-main clears the frame, so the main menu shows.
		Host.choose(4);
		assertSame(Menu.mainMenuItems, Menu.items);
		assertNull(Overlay.current);
	}
	
	@Test
	public void scenarioCountsFollowThePosition()
	{
		// Frames 0 to 5 are I 1, D 2, C 1, J 1, V 2 and A 1: labels, then targets.
		int[][] counts={{1, 1}, {2, 2}, {1, 2}, {2, 3}, {2, 2}, {3, 3}};
		
		for(int i=0; i < counts.length; i++)
		{
			assertEquals("labels of " + i, counts[i][0], ScenarioLoader.getFrame(i).labels.length);
			assertEquals("targets of " + i, counts[i][1], ScenarioLoader.getFrame(i).targets.length);
		}
		
		// Frame 0's position is 'I', so it has no back text.
		assertNull(ScenarioLoader.getFrame(0).backLabels[0]);
		assertNotNull(ScenarioLoader.getFrame(1).backLabels[1]);
	}
	
	@Test
	public void duplicateFrameIdStopsLoading() throws Exception
	{
		Host.loadScenario("/duplicate-id.txt");
		assertEquals("Frame 0 already exists!", Host.alert());
		// Loading stops at the duplicate, keeping the 2 frames read before it.
		assertEquals(2, ScenarioLoader.getFrameCount());
		// Puts the real scenario back for the tests that follow.
		ScenarioLoader.loadScenario();
	}
	
	@Test
	public void barsAlignWithinTheLimit()
	{
		// Sets up a round by hand with no screen change: mode 2 fixes the first bar, then mode 3
		// the second.
		PaddleView.active=true;
		GameState.mode=2;
		PaddleView.barOffset=PaddleView.limit;
		PaddleView.lockPosition();
		GameState.mode=3;
		PaddleView.barOffset=-PaddleView.limit;
		PaddleView.lockPosition();
		assertTrue(PaddleView.isAligned());
		// One past the limit is no longer aligned.
		PaddleView.barOffset=PaddleView.limit + 1;
		PaddleView.lockPosition();
		assertFalse(PaddleView.isAligned());
		PaddleView.active=false;
	}
	
	private static void fire()
	{
		Host.press(Canvas.FIRE);
	}
	
	private static void assertFrame(int id, int label)
	{
		assertEquals(2, MainCanvas.currentScreen);
		assertEquals(id, Overlay.current.id);
		assertEquals(label, GameState.label);
	}
	
	/**
	 * Stops both bars inside or outside the winning area: each fire comes after a tick of the
	 * round, holding the canvas's lock so that no tick moves the bar in between.
	 */
	private static void shoot(boolean hit)
	{
		for(int bar=0; bar < 2; bar++)
		{
			// A fire counts only after a tick that has lowered the clock since the last shot.
			int clock=Clock.remaining;
			Host.waitFor(() ->
			{
				synchronized(MainCanvas.instance)
				{
					// Waits for the bar to be inside the limit for a hit, or outside it for a
					// miss.
					if(Clock.remaining >= clock || (Math.abs(PaddleView.barOffset) <= PaddleView.limit) != hit)
					{
						return false;
					}
					
					MainCanvas.instance.keyPressed(MainCanvas.instance.getKeyCode(Canvas.FIRE));
					return true;
				}
			});
			// The second bar, and the screen after the round, are only ready once the frame stops
			// moving.
			Host.waitFor(() -> !Viewport.animating);
		}
	}
}
