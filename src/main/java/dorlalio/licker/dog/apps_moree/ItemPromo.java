package dorlalio.licker.dog.apps_moree;

public class ItemPromo {
  
    private String im,pl,descript,na;
    
    /**
     * All fields stay null until set.
     */
    public ItemPromo(){}
    
    /**
     * Arguments run im, pl, na, descript, which swaps the last two relative to the field order.
     */
    public ItemPromo(String im,String pl, String na, String descript){
    	
    	this.im = im;
    	this.pl = pl;
    	this.descript = descript;
    	this.na = na;
    	
    	
    }


	public String getIma() {
		return im;
	}


	public void setIma(String im) {
		this.im = im;
	}


	public String getPla() {
		return pl;
	}


	public void setPla(String pl) {
		this.pl = pl;
	}


	public String getDescript() {
		return descript;
	}


	public void setDescript(String descript) {
		this.descript = descript;
	}


	public String getNa() {
		return na;
	}


	public void setNa(String na) {
		this.na = na;
	}
    
    
    
    
    
}
