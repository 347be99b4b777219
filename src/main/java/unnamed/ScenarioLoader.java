/*
 * Reads the scenario resource, one header line and a number of text lines per frame, into a Vector
 * of ScenarioFrame objects indexed by frame id, with a parallel int state per frame. Callers run
 * loadScenario first; resetStates then sizes the state array to the frame count, and getState and
 * setState index it, so they need resetStates to have run. Parse errors are reported through
 * MainCanvas.showError and end loading, keeping the frames read so far.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import main.Main;

public final class ScenarioLoader
{
	private static Vector frames=null;
	private static int[] frameStates;
	
	public static ScenarioFrame getFrame(int i)
	{
		return (ScenarioFrame) frames.elementAt(i);
	}
	
	public static ScenarioFrame getFirstFrame()
	{
		return (ScenarioFrame) frames.firstElement();
	}
	
	public static int getState(int i)
	{
		return frameStates[i];
	}
	
	public static void resetStates()
	{
		frameStates=new int[frames.size()];
	}
	
	public static void loadScenario()
	{
		loadFrom("/scenario.txt");
	}
	
	private static void loadFrom(String filename)
	{
		InputStream is;
		
		// A missing resource or a reader that cannot be built is reported, and frames is left as
		// it was.
		if((is=Main.currentMidlet.getClass().getResourceAsStream(filename)) == null)
		{
			MainCanvas.showError("Scenario file missing!");
			return;
		}
		
		LineReader reader;
		
		try
		{
			reader=new LineReader(is);
		}
		catch(Throwable ex)
		{
			MainCanvas.showError("Scenario file missing!");
			return;
		}
		
		frames=new Vector(100);
		ScenarioFrame currentFrame;
		String currentLine=null;
		
		try
		{
			do
			{
				// Blank lines between frames are skipped.
				while((currentLine=reader.readLine()).length() == 0)
				{
				}
				
				// Header: frame id at 1..3, type at 5, position at 6, label count at 8
				int frameID=Integer.parseInt(currentLine.substring(1, 4));
				
				// Frame ids need not be in order, and gaps stay null; a second frame with the same
				// id stops loading.
				if(frames.size() > frameID && frames.elementAt(frameID) != null)
				{
					MainCanvas.showError(new StringBuffer().append("Frame ").append(frameID).append(" already exists!").toString());
					break;
				}
				
				char frameType=currentLine.charAt(5);
				char framePosition=currentLine.charAt(6);
				int labelCount;
				// Digit character to count, e.g. '3' - '0' = 3.
				int targetCount=labelCount=currentLine.charAt(8) - '0';
				
				// The position letter sets the counts: with digit 2, 'A' gives 5 targets and 4
				// labels, 'C' gives 3 targets and 2 labels, 'J' gives 4 targets and 3 labels, and
				// any other letter gives 2 of each.
				if(framePosition == 'A')
				{
					targetCount=labelCount * 2 + 1;
					labelCount+=2;
				}
				else if(framePosition == 'C')
				{
					targetCount=labelCount + 1;
				}
				else if(framePosition == 'J')
				{
					targetCount=labelCount + 1;
					targetCount+=1;
					labelCount+=1;
				}
				
				currentFrame=new ScenarioFrame(frameID, frameType, framePosition, labelCount, targetCount);
				
				for(int j=0; j < labelCount * 2; j++)
				{
					// Each label has two point characters read as offsets from 'A', so 'A' gives 0
					// and 'C' gives 2.
					currentFrame.points[j]=currentLine.charAt(10 + j) - 'A';
				}
				
				for(int j=0; j < targetCount; j++)
				{
					// Targets follow the points as three-digit fields four characters apart,
					// starting at column labelCount*2 + 11.
					currentFrame.targets[j]=Integer.parseInt(currentLine.substring(labelCount * 2 + 11 + j * 4, labelCount * 2 + 11 + 3 + j * 4));
				}
				
				for(int j=0; j < labelCount; j++)
				{
					String currentLabel=reader.readLine();
					
					// Position 'I' labels are wrapped whole at 204 pixels; every other position
					// needs a '#' in each label line, and a line without one throws
					// StringIndexOutOfBoundsException, which is reported as a header error.
					if(framePosition == 'I')
					{
						currentFrame.labels[j]=Fonts.text.wrap(Fonts.codec.encode(currentLabel), 204, Fonts.wrapSpacing, Fonts.wrapMode);
					}
					else
					{
						int wrapWidth=204;
						
						// Front texts get a narrower width when several labels share a frame,
						// leaving room beside them for the arrow image.
						if(labelCount > 1 && (framePosition == 'D' || framePosition == 'C' || framePosition == 'J' || framePosition == 'V') || labelCount > 3 && framePosition == 'A')
						{
							wrapWidth=220 - MainCanvas.arrowImage.getWidth() - 12;
						}
						
						// Front and back texts are separated by '#'
						int[] frontLabel=Fonts.codec.encode(currentLabel.substring(0, currentLabel.indexOf('#')));
						int[] backLabel=Fonts.codec.encode(currentLabel.substring(currentLabel.indexOf('#') + 1));
						currentFrame.labels[j]=Fonts.text.wrap(frontLabel, wrapWidth, Fonts.wrapSpacing, Fonts.wrapMode);
						currentFrame.backLabels[j]=Fonts.text.wrap(backLabel, 204, Fonts.wrapSpacing, Fonts.wrapMode);
					}
				}
				
				// setSize grows the Vector with null slots so that setElementAt can place a frame
				// at any id.
				if(frames.size() < frameID + 1)
				{
					frames.setSize(frameID + 1);
				}
				
				frames.setElementAt(currentFrame, frameID);
			}
			while(true);
		}
		catch(EOFException ignored)
		{
		}
		catch(NumberFormatException ex)
		{
			ex.printStackTrace();
			MainCanvas.showError(new StringBuffer().append("Can't parse some numbers at\\").append(currentLine).toString());
		}
		catch(StringIndexOutOfBoundsException ex)
		{
			ex.printStackTrace();
			MainCanvas.showError(new StringBuffer().append("Can't parse header at\\").append(currentLine).toString());
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			MainCanvas.showError(new StringBuffer().append("Can't read frame at\\").append(currentLine).toString());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			MainCanvas.showError(new StringBuffer().append("Unknown error.\\").append(ex.getMessage()).toString());
		}
		finally
		{
			try
			{
				// The reader is closed on every exit path once it has been created.
				reader.close();
			}
			catch(IOException e)
			{
			}
		}
	}
	
	public static void setState(int i, int j)
	{
		frameStates[i]=j;
	}
	
	public static int getFrameCount()
	{
		return frames.size();
	}
}
