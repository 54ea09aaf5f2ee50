package com.braderen.msa.alignment;

import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.msa.alignment2.Bundles;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * A class to parse the Alignment output files
 */
public class AlignmentParser {
	
	String filePath;
	
	public String alignmentName;
	
	public List sequences;
	
	public File file;
	
	public AlignmentParser(String filePath) {
		this.filePath = filePath ;
	}
	
	/**
	 * Parses .aln files for alignment information.  
	 *
	 */
	public List parseAlignment() {
		
		List infoList = new ArrayList();
		
		List seqNames = new ArrayList();
		
		BufferedReader br = null;
		
		try {
			file = new File (filePath);
			FileReader fr = new FileReader(file);
			br = new BufferedReader(fr);
			String line;
			HashMap sequences = new HashMap();
			
			int i1 = -1;
			int i2 =-1;
			
			// On an empty file readLine returns null, and the call below throws; the general catch
			// then makes parseAlignment return null.
			String line1 = br.readLine();
			//Test for Clustal output
			if(line1.toUpperCase(Locale.ENGLISH).indexOf("CLUSTAL") <= -1 || 
					line1.toUpperCase(Locale.ENGLISH).indexOf("multiple sequence alignment".toUpperCase(Locale.ENGLISH)) <= -1)
				return null;
			
			// read past the second line and the blank lines below it
			line = br.readLine(); 
			// The same kind of exception is thrown if the file ends before any non-blank line, so
			// this also returns null.
			while (line.trim().length() < 1) {
				line = br.readLine();
			}
	
			int consensusEnd=0;
			StringBuffer alignment = new StringBuffer();
			String spacer=" ";
			int begin=0;
			
			if (line.length()>1){
				StringTokenizer tokens = new StringTokenizer(line);
				String seqName = tokens.nextToken();
				String sequence = tokens.nextToken();
				
				// i1 and i2 mark the columns of the alignment text. For "seqA      ACGT-", i1 is
				// 10 and i2 is 15. Conservation lines are later cut at these same columns.
				i1 = line.indexOf(sequence); 
				i2 = i1 + sequence.length();
				seqNames.add(seqName);
				sequences.put(seqName,sequence);
	//			create the white space to get past the name of the sequence
	//			that precedes the alignment notation (^,*,.,: ) 
				int spaceSize = line.length()-sequence.length();
				StringBuffer spaceBuffer = new StringBuffer(spaceSize);
				for (int i =0; i < spaceSize; i++) {
					spaceBuffer.append(" ");
				}
				spacer= new String(spaceBuffer);
			}
			boolean firstGrouping=true;
			int seqCount=0;
			while ((line = br.readLine()) != null) {
				
				if (line.length() < 1) continue;
				 
//				we want to skip any line that does not have two or three white space delimited tokens.
				StringTokenizer tokens = new StringTokenizer(line, " ",false);
				
				// A sequence line has two or three tokens (a name, the residues, and maybe a
				// count) and never starts with a blank.
				if ((tokens.countTokens() ==2 || tokens.countTokens()==3) && !(line.startsWith(spacer) || line.startsWith(" "))  ) {
					
					String seqName = tokens.nextToken();
					String sequence = tokens.nextToken();
					i1 = line.indexOf(sequence);
					i2 = i1 + sequence.length();
					
					// Names are recorded only from the first block, in file order. Later blocks
					// add their residues to the entry with the same name.
					if (firstGrouping) {
						seqNames.add(seqName);
						sequences.put(seqName,sequence);
					}
					else {
						String currentSequence = (String)sequences.get(seqName);
						sequences.put(seqName,(currentSequence + sequence));
						
					}
				}
				// A line that starts with a blank is a conservation line. It ends the first block
				// and uses the columns of the last sequence line read.
				if ((line.startsWith(" "))) {
					firstGrouping=false;
					seqCount =0;
					// a conservation line may lack its trailing blanks: pad it to the block's end
					while (line.length() < i2) {
						line = line + " ";
					}
					alignment.append(line.substring(i1,i2));
				}
			
				
			}
	
			// At most alnMax sequences are kept. The "Alignment" entry is added after them, so the
			// list can hold alnMax + 1 entries.
			int alnMax = Integer.parseInt(Bundles.limitsBundle.getString("ALIGN_SEQS_MAX_LIMIT")) ;
			AlignedSeqInfo aInfo = null ;
			
			for(int i=0;i<seqNames.size();i++){
				String seqName = (String)seqNames.get(i);
				aInfo = new AlignedSeqInfo(seqName,
						(String)sequences.get(seqName)
								) ;
								
				infoList.add(aInfo);
				// check for maximum limits for m-SA
				if(infoList.size() >= alnMax)
					break ;
				
			}
			 
			// The last entry is always the joined conservation string, and it is always named
			// "Alignment".
			aInfo = new AlignedSeqInfo("Alignment",alignment.toString()) ;
			infoList.add(aInfo);
			return infoList ;
		}
		catch (FileNotFoundException e) {
			System.out.println(e.getMessage());
			return null ;
		} catch (IOException e) {
			System.out.println(e.getMessage());
			return null ;
		}catch (Exception e) {
			System.out.println(e.getMessage());
			return null ;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					System.out.println(e.getMessage());
				}
			}
		}
		
	}
	
	/**
	 * Sets the Alignment Name
	 * @param s
	 */
	public void setAlignmentName(String s) {
		this.alignmentName =s;
	}
	
	/**
	 * Gets the Alignment Name
	 * @return a <code>String</code>
	 */
	public String getAlignmentName() {
		
		return alignmentName;
	}
	
	/**
	 * Main method for testing this class
	 * @param args
	 */
	public static void main(String[] args) {
		AlignmentParser ap = new AlignmentParser("C:\\AlleleID\\SampleSequences\\9SeqInputFile.aln");

		List infoList = ap.parseAlignment(); 
		
		System.out.println("aInfoList " + infoList);
		
	}
}
