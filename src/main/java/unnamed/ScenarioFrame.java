package unnamed;

/**
 * One frame of the scenario: its header values, two points per label, the frames it leads to and
 * each label's wrapped front and back lines.
 */
public final class ScenarioFrame
{
	public int id;
	public char type, position;
	public int labelCount;
	public int[] points, targets;
	public int[][][] labels, backLabels;
	
	public ScenarioFrame(int id, char type, char position, int labelCount, int targetCount)
	{
		this.id=id;
		this.type=type;
		this.position=position;
		this.labelCount=labelCount;
		// Two points per label: 3 labels give 6.
		points=new int[labelCount * 2];
		targets=new int[targetCount];
		// Both start with a null entry for each label.
		labels=new int[labelCount][][];
		backLabels=new int[labelCount][][];
	}
}
