/*
 * Reads, writes and removes string tags on Bukkit item stacks by calling server internals through
 * reflection. Each operation converts the item into a server-side copy with
 * CraftItemStack.asNMSCopy, takes that copy's tag compound (or a fresh empty one), and calls a
 * compound method by name. Writes then set the tag back on the copy and turn it into a Bukkit
 * stack again. Class names are built from serverVersion, and failures print a stack trace and
 * yield null or the unchanged item instead of throwing.
 */
package com.welvinia.mergedmob;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings ({ "rawtypes", "unchecked" })
final class ItemNbt {
  private static String errorClassNotFound = "NBT Error : class not found!";
  private static String errorNullItem = "NBT Error : found null!";
  // The server class's package name has its dots turned into commas and is split, and index 3 (the
  // fourth segment) is kept; it is computed once at class load, so a server must already be
  // running.
  private static String serverVersion = Bukkit.getServer().getClass().getPackage().getName().replace('.',',').split(",")[3];
  
  // Prints an error and returns null when the class cannot be loaded; callers then fail inside
  // their own try and return null.
  private static Class getCraftItemStackClass(){
    try{
      return Class.forName( "org.bukkit.craftbukkit." + serverVersion +".inventory.CraftItemStack" );
    }catch (Exception e){
      System.out.println(errorClassNotFound);
      e.printStackTrace();
    }   
    return null;
    
  } 

  // The method is looked up with the compound's exact runtime class, and the same item object is
  // returned after being changed in place, or null if the call throws.
  private static Object setTag(Object tagCompound, Object itemStack){
    Class nmsItemStackClass = itemStack.getClass();    
      try{
        Method m = nmsItemStackClass.getMethod("setTag", tagCompound.getClass());  
        m.invoke(itemStack, tagCompound );
        return itemStack;
      }catch (Exception e){
        e.printStackTrace();
      }   
    return null;
    
  } 

  // Creates a compound through its no-argument constructor; callers use it when an item has no tag
  // yet.
  private static Object newNbtCompound(){   
    try{
      Class nbtTagCompoundClass = Class.forName( "net.minecraft.server."+ serverVersion +".NBTTagCompound" );
      return nbtTagCompoundClass.newInstance();
    }catch (Exception e){
      System.out.println(errorClassNotFound);
      e.printStackTrace();
    }   
    return null;
    
  } 
  
  private static Object asNmsCopy(ItemStack item){   
    Class craftItemClass = getCraftItemStackClass();
    try{
      // asNMSCopy is static, so the receiver passed to invoke is ignored; a null class makes
      // getMethod throw, which the catch turns into null.
      Method m = craftItemClass.getMethod( "asNMSCopy", ItemStack.class );
      return m.invoke( craftItemClass, item );
    }catch (Exception e){
      e.printStackTrace();
    }   
    return null;
    
  } 
  
  private static ItemStack asBukkitCopy(Object itemStack){   
    Class craftItemClass = getCraftItemStackClass();
    try{
      // The parameter type for the lookup is the runtime class of the given server item.
      Method m = craftItemClass.getMethod( "asBukkitCopy", itemStack.getClass() );
      return (ItemStack) m.invoke( craftItemClass, itemStack );
    }catch (Exception e){
      e.printStackTrace();
    }   
    return null;
    
  } 

  // The tag is null for an item that has never been tagged, and callers replace that with an empty
  // compound.
  private static Object getTag(Object itemStack){   
    Class nmsItemStackClass = itemStack.getClass();
    try{
      Method m = nmsItemStackClass.getMethod( "getTag" );
      return m.invoke( itemStack );
    }catch (Exception e){
      e.printStackTrace();
    }   
    return null;
    
  } 
  
  // Returns a new Bukkit copy carrying the key, leaving the given item untouched; null if the
  // server copy fails, the given item if a call in the try throws.
  static ItemStack setString(ItemStack item, String key, String value){
    Object i = asNmsCopy(item);

    if( i == null ){ System.out.println( errorNullItem ); return null; } 

    Object t = getTag(i);
    // An empty compound lets an untagged item still receive the key.
    if(t == null) t = newNbtCompound();

    try{        
      Method m = t.getClass().getMethod("setString", String.class, String.class);
      m.invoke( t, key, value);

      i = setTag(t, i);        
      return asBukkitCopy(i);
      
    }catch (Exception e){
      e.printStackTrace();
    }   
    
    return item;
    
  }
  
  // Returns a boxed result that is null when the copy or a reflective call fails; an untagged item
  // is checked against an empty compound and so gives false.
  static Boolean hasKey(ItemStack item, String key){
    Object i = asNmsCopy(item);

    if( i == null ){ System.out.println( errorNullItem ); return null; } 

    Object t = getTag(i);
    if(t == null) t = newNbtCompound();

    try{        
      Method m = t.getClass().getMethod("hasKey", String.class);
      return (Boolean) m.invoke( t, key );

    }catch (Exception e){
      e.printStackTrace();
    }   
    
    return null;
    
  }
  
  // Unlike setString, this changes the given item in place and returns nothing.
  static void removeKey(ItemStack item, String key){
    Object i = asNmsCopy(item);

    if( i == null ){ System.out.println( errorNullItem ); return; } 

    Object t = getTag(i);
    if(t == null) t = newNbtCompound();

    try{        
      Method m = t.getClass().getMethod("remove", String.class);
      m.invoke( t, key );
      // The key was removed from a copy, so its tags are written back onto the caller's item.
      item.setItemMeta( asBukkitCopy( setTag(t, i) ).getItemMeta() );
      
    }catch (Exception e){
      e.printStackTrace();
    }   
    
    return;
    
  }
  
}
