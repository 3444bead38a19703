package dorlalio.licker.dog.Listt;

public interface MyListener {
	
	
	 /**
	  * AdapterPromoList calls this whenever a row image finishes loading.
	  */
	 public void onImageLoaded();
	
	
	
	
	
	
}
