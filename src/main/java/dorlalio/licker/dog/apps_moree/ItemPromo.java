/*
 * Plain data holder for one promoted app: an image string that AdapterPromoList loads with Glide,
 * a play value passed to the market opener on click, and a name and description shown in the row.
 */
package dorlalio.licker.dog.apps_moree;

public class ItemPromo {
  
    private String image,play,description,name;
    
    /**
     * Leaves all four fields null, so the setters must fill them before a row is bound.
     */
    public ItemPromo(){}
    
    /**
     * Arguments run image, play, name, description, which swaps the last two relative to the field order.
     */
    public ItemPromo(String image,String play, String name, String description){
    	
    	this.image = image;
    	this.play = play;
    	this.description = description;
    	this.name = name;
    	
    	
    }


	public String getImage() {
		return image;
	}


	public void setImage(String image) {
		this.image = image;
	}


	public String getPlay() {
		return play;
	}


	public void setPlay(String play) {
		this.play = play;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}
    
    
    
    
    
}
