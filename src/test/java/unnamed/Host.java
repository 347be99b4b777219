package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

import main.Main;

/**
 * Runs the MIDlet in MicroEmulator's Headless host in this JVM (each test class has a JVM of its
 * own) and drives it through MainCanvas.instance. The host's platform requests and
 * notifyDestroyed calls are recorded in requests, and properties holds JAD values that replace the
 * JAD's own.
 */
final class Host
{
	static final List<String> requests=new ArrayList<String>();
	static final Map<String, String> properties=new HashMap<String, String>();
	
	/**
	 * Starts the game with README's JAD, each of jadLines ("Key: value") replacing or adding a
	 * property, and waits for the loading to end.
	 */
	static void start(String... jadLines) throws IOException
	{
		File jad=File.createTempFile("unnamed", ".jad");
		jad.deleteOnExit();
		
		try(FileWriter out=new FileWriter(jad))
		{
			// unnamed.jad is read from the working directory.
			for(String line : Files.readAllLines(Paths.get("unnamed.jad")))
			{
				if(!replaced(line, jadLines))
				{
					out.write(line + "\n");
				}
			}
			
			for(String line : jadLines)
			{
				out.write(line + "\n");
			}
		}
		
		// --appclassloader system loads the MIDlet from this JVM's classpath, so the game's
		// statics are the ones the tests read.
		Headless.main(new String[] {"--appclassloader", "system", "--device", "unnamed/device.xml", "--propertiesjad", jad.getPath(), "main.Main"});
		MicroEmulator host=MIDletBridge.getMicroEmulator();
		// From here on every call to the host goes through handle.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Host.class.getClassLoader(), new Class[] {MicroEmulator.class}, (proxy, method, args) -> handle(host, method, args)));
		// Loading ends at progress 100; the wait also lets the Viewport finish opening.
		waitFor(() -> SplashScreen.progress == 100 && !Viewport.animating);
	}
	
	private static boolean replaced(String line, String[] jadLines)
	{
		for(String replacement : jadLines)
		{
			// A line is replaced when it starts with the same key and colon: "GMG-Menu-Mode: Link"
			// replaces any line starting "GMG-Menu-Mode:".
			if(line.startsWith(replacement.substring(0, replacement.indexOf(':') + 1)))
			{
				return true;
			}
		}
		
		return false;
	}
	
	private static Object handle(MicroEmulator host, Method method, Object[] args) throws Throwable
	{
		switch(method.getName())
		{
			case "platformRequest":
				requests.add((String) args[0]);
				// false: the request is recorded, not carried out, and the MIDlet need not exit
				// for it.
				return false;
			case "notifyDestroyed":
				requests.add("notifyDestroyed");
				// Not passed on to the host.
				return null;
			case "getAppProperty":
				// An override wins; other keys fall through to the host.
				if(properties.containsKey(args[0]))
				{
					return properties.get(args[0]);
				}
		}
		
		try
		{
			return method.invoke(host, args);
		}
		catch(InvocationTargetException ex)
		{
			// The game's own exception is thrown, not the reflection wrapper.
			throw ex.getCause();
		}
	}
	
	/**
	 * From the end of loading: a key, then Music off, to the main menu.
	 */
	static void toMainMenu()
	{
		press(Canvas.FIRE);
		choose(8);
	}
	
	static void press(int gameAction)
	{
		key(MainCanvas.instance.getKeyCode(gameAction));
	}
	
	/**
	 * Presses a key as the host does, then waits for the Viewport to stop moving.
	 */
	static void key(int keyCode)
	{
		MainCanvas.instance.keyPressed(keyCode);
		// keyPressed drops keys while the Viewport moves, so the next press must wait for this.
		waitFor(() -> !Viewport.animating);
	}
	
	/**
	 * Moves the menu's highlight to the item with that id and fires on it.
	 */
	static void choose(int id)
	{
		// At most ids.length presses, so a missing id fails the assert instead of looping.
		for(int i=0; i < Menu.ids.length && Menu.ids[Menu.selected] != id; i++)
		{
			press(Canvas.DOWN);
		}
		
		assertTrue("no menu item " + id, Menu.ids[Menu.selected] == id);
		press(Canvas.FIRE);
	}
	
	/**
	 * Loads the scenario from another resource, as ScenarioLoader.loadScenario does from its own.
	 */
	static void loadScenario(String path) throws Exception
	{
		Method loadFrom=ScenarioLoader.class.getDeclaredMethod("loadFrom", String.class);
		loadFrom.setAccessible(true);
		loadFrom.invoke(null, path);
	}
	
	static String text(int[] codes)
	{
		StringBuilder text=new StringBuilder();
		
		for(int code : codes)
		{
			text.append((char) code);
		}
		
		return text.toString();
	}
	
	/**
	 * The text of the Alert on show, which is then dismissed.
	 */
	static String alert()
	{
		Display display=Display.getDisplay(Main.currentMidlet);
		waitFor(() -> display.getCurrent() instanceof Alert);
		String text=((Alert) display.getCurrent()).getString();
		display.setCurrent(MainCanvas.instance);
		waitFor(() -> display.getCurrent() == MainCanvas.instance);
		return text;
	}
	
	static void waitFor(BooleanSupplier condition)
	{
		// Each wait fails the test after 10 seconds, checking every 5 ms.
		long end=System.currentTimeMillis() + 10000;
		
		while(!condition.getAsBoolean())
		{
			if(System.currentTimeMillis() > end)
			{
				fail("timed out");
			}
			
			try
			{
				Thread.sleep(5);
			}
			catch(InterruptedException ex)
			{
				throw new RuntimeException(ex);
			}
		}
	}
}
