/*
 * Shows a text report of platform figures that is rebuilt from scratch on each selection change,
 * including the one made by the constructor. The report gives host and cluster counts and the
 * heterogeneity ratio, then statistics over the CPU powers. It gives the same statistics over the
 * natural logs of those powers, and finally the exponentials of the log statistics.
 */
package pda.ui;

import java.awt.BorderLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import pda.core.Platform;
import pda.core.SelectionListener;
import pda.core.Statistics;

public class ExportStatViewer extends JPanel implements SelectionListener {

  private static final long serialVersionUID = 1L;
  private Platform platform;

  JTextPane outputText;

  public ExportStatViewer(Platform p) {
	this.platform=p;
	this.platform.addSelectionListener(this);

	outputText = new JTextPane();
	JScrollPane scrollPane = new JScrollPane();
	scrollPane.setViewportView(outputText);

	LayoutManager layout=new BorderLayout();


	this.setLayout(layout);
	this.add(scrollPane, BorderLayout.CENTER);

	this.selectionChanged(null);
  }




  /**
   * The whole report is built in one buffer and set in a single call, replacing the previous text.
   */
  public void selectionChanged(Object origin) {
	StringBuffer sb=new StringBuffer();
	sb.append("#hosts: "+platform.getHostCount(true)+"\n");
	sb.append("#clusters: "+platform.getClusterCount(true)+"\n\n");
	sb.append("heterogeneity ratio: "+platform.getCpuHeterogeneity(true)+"\n\n");
	double[] powers=platform.getCpuPowers(true);
	Statistics powerStat=new Statistics(powers);
	sb.append("Power support: ["+powerStat.getMin()+";"+powerStat.getMax()+"]\n");
	sb.append("Power average: "+powerStat.getAverage()+"\n");
	sb.append("Power standard deviation: "+powerStat.getStdDev()+"\n");
	sb.append("Power variance: "+powerStat.getVariance()+"\n");
	sb.append("Power skewness: "+powerStat.getSkewness()+"\n");
	sb.append("Power kurtosis: "+powerStat.getKurtosis()+"\n\n");

	// Each of these three divides the raw figure by the squared standard deviation, e.g. a
	// deviation of 2 and a variance of 8 print 2.0.
	sb.append("Power normalized variance: "+powerStat.getVariance()/Math.pow(powerStat.getStdDev(),2)+"\n");
	sb.append("Power normalized skewness: "+powerStat.getSkewness()/Math.pow(powerStat.getStdDev(),2)+"\n");
	sb.append("Power normalized kurtosis: "+powerStat.getKurtosis()/Math.pow(powerStat.getStdDev(),2)+"\n\n");
	
	
	// Math.log of a zero power gives -Infinity and of a negative one NaN, and these flow into
	// every log statistic.
	double[] logPowers=new double[powers.length];
	for (int i=0;i<powers.length;i++)
	  logPowers[i]=Math.log(powers[i]);
	Statistics logPowerStat=new Statistics(logPowers);
	sb.append("Log Power support: ["+logPowerStat.getMin()+";"+logPowerStat.getMax()+"]\n");
	sb.append("Log Power average: "+logPowerStat.getAverage()+"\n");
	sb.append("Log Power standard deviation: "+logPowerStat.getStdDev()+"\n");
	sb.append("Log Power variance: "+logPowerStat.getVariance()+"\n");
	sb.append("Log Power skewness: "+logPowerStat.getSkewness()+"\n");
	sb.append("Log Power kurtosis: "+logPowerStat.getKurtosis()+"\n\n");

	// Mapping the log figures back to power scale: for powers 1 and 100 the log average is ln 10,
	// so the average line prints 10, their geometric mean.
	sb.append("Exp of Log Power support: ["+Math.exp(logPowerStat.getMin())+";"+Math.exp(logPowerStat.getMax())+"]\n");
	sb.append("Exp of Log Power average: "+Math.exp(logPowerStat.getAverage())+"\n");
	sb.append("Exp of Log Power standard deviation: "+Math.exp(logPowerStat.getStdDev())+"\n");
	sb.append("Exp of Log Power variance: "+Math.exp(logPowerStat.getVariance())+"\n");
	sb.append("Exp of Log Power skewness: "+Math.exp(logPowerStat.getSkewness())+"\n");
	sb.append("Exp of Log Power kurtosis: "+Math.exp(logPowerStat.getKurtosis())+"\n");




	outputText.setText(sb.toString());
	// Reset the caret so the view starts at the top of the report.
	outputText.setCaretPosition(0);
  }





  public String getText() {
	return outputText.getText();
  }

  public void clear() {
	outputText.setText("");
  }
}
