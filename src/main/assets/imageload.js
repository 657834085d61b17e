javascript:(function(){
var imgs=document.getElementsByTagName("img"),urls=[];
for(var i=0;i<imgs.length;i++){urls.push(imgs[i].src);}
for(var j=0;j<imgs.length;j++){
(function(n){imgs[n].onclick=function(){window.imagelistener.openImage(urls.join(","),n);};})(j);
}
})()
